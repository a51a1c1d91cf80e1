package app.tita;

/**
 * A lexer action: run on the lexer's selection context when a token is matched.
 */
public interface LexerAction {
    void execute(SelectionContext context);

    /** Whether the action depends on the input position at which it runs. */
    boolean isPositionDependent();
}
