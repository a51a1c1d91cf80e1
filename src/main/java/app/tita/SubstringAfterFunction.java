/*
 * Expression function "substring-after": returns the first argument's text after the first
 * occurrence of the second, or an empty string when it isn't found.
 */
package app.tita;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubstringAfterFunction implements ExprFunction {
    @Override
    public ElementResult apply(RuleContext ctx, List<ElementResult> args) {
        // At least two arguments are needed; with fewer, get throws IndexOutOfBoundsException.
        ElementResult data = args.get(0);
        ElementResult pattern = args.get(1);
        return new ElementResult(StringUtils.substringAfter(data.asString(), pattern.asString()));
    }

    @Override
    public String name() {
        return "substring-after";
    }
}
