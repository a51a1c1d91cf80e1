/*
 * Named function that computes a result from context and parameters.
 */
package app.tita;

import java.util.List;

public interface ExprFunction {

    String name();
    ElementResult apply(RuleContext context, List<ElementResult> params);
}
