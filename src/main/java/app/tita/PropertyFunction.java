/*
 * Named function that evaluates to an ElementResult from a rule context.
 */
package app.tita;

public interface PropertyFunction {

	ElementResult evaluate(RuleContext ctx);

	String name();
}
