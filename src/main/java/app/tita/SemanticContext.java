package app.tita;

/**
 * The semantic context under which an ATN configuration holds; DEFAULT and EMPTY both stand for
 * none, a context that always holds.
 */
public class SemanticContext {
    public static final SemanticContext DEFAULT = new SemanticContext();
    public static final SemanticContext EMPTY = DEFAULT;
}
