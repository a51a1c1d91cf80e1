package app.tita;

import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.misc.Pair;

/**
 * Makes the tokens of a lexer; source pairs the token source with its input.
 */
public interface TokenFactory<Symbol extends Token> {
    Token create(Pair source, int type, String text, int channel, int start, int stop, int line, int charPositionInLine);
}
