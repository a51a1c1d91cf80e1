/*
 * Declares four parser callbacks: a syntax error located by line and column, plus reports of
 * ambiguity, of full-context attempts and of context sensitivity. The last three each cover a
 * start and stop index range and receive the parser context and a Predicate.
 */
package app.tita;

import java.util.BitSet;

import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Parser;

public interface ParserErrorListener {
    void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e);
    void reportAmbiguity(Parser parser, ParserContext context, int startIndex, int stopIndex, int prediction, Predicate p);
    void reportAttemptingFullContext(Parser parser, ParserContext context, int startIndex, int stopIndex, BitSet conflictingAlts, Predicate p);
    void reportContextSensitivity(Parser parser, ParserContext context, int startIndex, int stopIndex, boolean exact, BitSet conflictingAlts, Predicate p);
}
