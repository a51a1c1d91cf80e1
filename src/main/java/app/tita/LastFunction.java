/*
 * Expression function named "last" whose apply ignores its context and arguments and always
 * returns an ElementResult built from -1.
 */
package app.tita;

import java.util.List;

public class LastFunction implements ExprFunction {
  @Override
  public String name() {
    return "last";
  }
  
  @Override
  public ElementResult apply(RuleContext ctx, List<ElementResult> args) {
    return new ElementResult(-1);
  }
}
