/*
 * Sends parser error and diagnostic events on to a collection of ParserErrorListener delegates.
 * Each of the four callbacks walks the delegates in the collection's iteration order and passes
 * its arguments on unchanged. The collection is stored by reference, so changes made to it later
 * show up in later calls.
 */
package app.tita;

import java.util.BitSet;
import java.util.Collection;

import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Parser;

/**
 * Class whose sole purpose is to propagate events to multiple
 * {@link ParserErrorListener}s.
 */
public class DelegatingParserErrorListener implements ParserErrorListener {
    public final Collection<? extends ParserErrorListener> delegates;

    public DelegatingParserErrorListener(Collection<? extends ParserErrorListener> delegates) {
        // A null collection is rejected here so the loops never have to check for it; an empty
        // collection makes every callback a no-op.
        if (delegates == null) throw new NullPointerException("delegates");
        this.delegates = delegates;
    }

    @Override
    public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol,
                            int line, int charPositionInLine, String msg, RecognitionException e) {
        // An exception thrown by one delegate ends the loop, so the delegates after it never
        // receive that event.
        for (ParserErrorListener parserError : delegates) {
            parserError.syntaxError(recognizer, offendingSymbol, line, charPositionInLine, msg, e);
        }
    }

    @Override
    public void reportAmbiguity(Parser parser, ParserContext parserContext, int startIndex, int stopIndex, int alt, Predicate predicate) {
        for (ParserErrorListener parserError : delegates) {
            parserError.reportAmbiguity(parser, parserContext, startIndex, stopIndex, alt, predicate);
        }
    }

    @Override
    public void reportAttemptingFullContext(Parser parser, ParserContext parserContext, int startIndex, int stopIndex, BitSet bitSet, Predicate predicate) {
        for (ParserErrorListener parserError : delegates) {
            parserError.reportAttemptingFullContext(parser, parserContext, startIndex, stopIndex, bitSet, predicate);
        }
    }

    @Override
    public void reportContextSensitivity(Parser parser, ParserContext parserContext, int startIndex, int stopIndex, boolean b, BitSet bitSet, Predicate predicate) {
        for (ParserErrorListener parserError : delegates) {
            parserError.reportContextSensitivity(parser, parserContext, startIndex, stopIndex, b, bitSet, predicate);
        }
    }
}
