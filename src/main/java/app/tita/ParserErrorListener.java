package app.tita;

import java.util.BitSet;

import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

/**
 * Error and prediction callbacks. The prediction reports carry a token range from startIndex to
 * stopIndex.
 */
public interface ParserErrorListener {
    void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e);
    /**
     * The two overloads differ only in an int prediction versus a BitSet of conflicting
     * alternatives.
     */
    void reportAttemptingFullContext(Parser parser, ParserContext context, int startIndex, int stopIndex, int prediction, Predicate p);
    void reportAttemptingFullContext(Parser parser, ParserContext context, int startIndex, int stopIndex, BitSet conflictingAlts, Predicate p);
    void reportContextSensitivity(Parser parser, ParserContext context, int startIndex, int stopIndex, boolean exact, BitSet conflictingAlts, Predicate p);
}
