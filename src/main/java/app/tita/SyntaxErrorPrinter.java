/*
 * ANTLR error listener, shared through one static instance, that prints each syntax error to
 * standard error. It ignores the recognizer, the offending symbol and the exception.
 */
package app.tita;

import java.io.PrintStream;

import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.BaseErrorListener;

public class SyntaxErrorPrinter extends BaseErrorListener {

    public static final SyntaxErrorPrinter INSTANCE = new SyntaxErrorPrinter();

    @Override
    public void syntaxError(
            Recognizer<?, ?> recognizer,
            Object offendingSymbol,
            int line,
            int charPositionInLine,
            String msg,
            RecognitionException e) {

        PrintStream err = System.err;
        err.println(new StringBuilder("line ").append(line).append(":").append(charPositionInLine).append(" ").append(msg).toString());
    }

}
