/*
 * Expression function that joins the text of every argument, in order, into one result.
 */
package app.tita;

import java.util.List;

public class ConcatFunction implements ExprFunction {

// -------------------------- OTHER METHODS --------------------------

    @Override
    public ElementResult apply(RuleContext ruleContext, List<ElementResult> args) {
        // For example, arguments with texts "a" and "bc" give "abc", and no arguments give an
        // empty string; the rule context is not used.
        StringBuilder builder = new StringBuilder();
        for (ElementResult arg : args) {
            builder.append(arg.getText());
        }
        return new ElementResult(builder.toString());
    }

    @Override
    public String name() {
        return "concat";
    }
}
