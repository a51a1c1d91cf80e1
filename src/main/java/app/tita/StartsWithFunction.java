/*
 * The starts-with expression function is true when the first argument's text begins with the
 * second argument's text.
 */
package app.tita;

import java.util.List;

public class StartsWithFunction implements ExprFunction {

    @Override
    public ElementResult apply(RuleContext ex, List<ElementResult> list) {
        // It needs at least two arguments; with fewer, list.get throws.
        return new ElementResult(list.get(0).getText().startsWith(list.get(1).getText()));
    }

    @Override
    public String name() {
        return "starts-with";
    }
}
