package app.tita;

import org.antlr.v4.runtime.Lexer;

/**
 * What lexer actions change while a token is matched: its channel and the lexer's mode.
 */
public class SelectionContext {
    public Lexer lexer;
    public int channel;
    public int mode;
}
