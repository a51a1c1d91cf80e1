/*
 * Expression function named "contains" that returns whether the first argument's string value
 * holds the second as a substring.
 */
package app.tita;

import java.util.List;

public class ContainsFunction implements ExprFunction {

    @Override
    public String name() {
        return "contains";
    }

    @Override
    public ElementResult apply(RuleContext context, List<ElementResult> arguments) {
        String s1 = arguments.get(0).getValue();
        String s2 = arguments.get(1).getValue();
        return new ElementResult(s1.contains(s2));
    }
}
