/*
 * Implements the position expression function, which ignores its parameters and returns the
 * context's x and y combined.
 */
package app.tita;

import java.util.List;

public class PositionFunction implements ExprFunction {

    @Override
    public String name() {
        return "position";
    }

    @Override
    public ElementResult apply(RuleContext context, List<ElementResult> params) {
        return new ElementResult(XpathUtils.combine(context.getX(), context.y));
    }
}
