/*
 * Narrows antlr's default error strategy so a subclass writes its recovery against XpathOptions.
 * The two Parser overrides cast the recognizer and forward to the abstract XpathOptions methods.
 */
package app.tita;

import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;

/**
 * antlr's error strategy with its recovery steps taking the XPath parser, XpathOptions.
 */
public abstract class DefaultErrorStrategy extends org.antlr.v4.runtime.DefaultErrorStrategy {

    public abstract ChannelItem recoverInline(XpathOptions parser) throws RecognitionException;

    public abstract void recover(XpathOptions parser, RecognitionException e);

    @Override
    public Token recoverInline(Parser recognizer) throws RecognitionException {
        // The cast throws ClassCastException if the strategy is installed on a parser that is not
        // an XpathOptions.
        return recoverInline((XpathOptions) recognizer);
    }

    @Override
    public void recover(Parser recognizer, RecognitionException e) {
        recover((XpathOptions) recognizer, e);
    }
}
