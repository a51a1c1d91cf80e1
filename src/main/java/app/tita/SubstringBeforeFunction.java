/*
 * Expression function that returns its first argument's text up to the first occurrence of the
 * second argument's text.
 */
package app.tita;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubstringBeforeFunction implements ExprFunction {
    @Override
    public ElementResult apply(RuleContext ex, List<ElementResult> args) {
        // At least two arguments are needed; for example, "a.b" with "." gives "a", and a missing
        // separator returns the whole text.
        return new ElementResult(StringUtils.substringBefore(args.get(0).getText(), args.get(1).getText()));
    }

    @Override
    public String name() {
        return "substring-before";
    }
}
