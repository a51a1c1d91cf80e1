package app.tita;

import org.antlr.v4.runtime.RuleContext;

/**
 * A rule invocation in a parse, linked to the one that invoked it through parent (antlr's RuleContext).
 */
public class RuleInvocation extends RuleContext {
}
