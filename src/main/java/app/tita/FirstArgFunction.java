/*
 * Expression function named "first" that ignores its arguments and returns ElementResult(1).
 */
package app.tita;

import java.util.List;

public class FirstArgFunction implements ExprFunction {
	@Override
	public String name() {
		return "first";
	}

	@Override
	public ElementResult apply(RuleContext ctx, List<ElementResult> args) {
		return new ElementResult(1);
	}
}
