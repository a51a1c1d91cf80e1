package app.tita;

/**
 * A lexer action identified by the code of its type.
 */
public abstract class BaseLexerAction {
    public abstract int getActionType();
}
