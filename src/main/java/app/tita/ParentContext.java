package app.tita;

/**
 * A rule context that may invoke others.
 */
public class ParentContext extends RuleInvocation {
}
