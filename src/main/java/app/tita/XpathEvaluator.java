package app.tita;

import org.antlr.v4.runtime.CommonTokenStream;

/**
 * The token stream that XpathRunner parses.
 */
public class XpathEvaluator extends CommonTokenStream {

    public XpathEvaluator(XpathContext context) {
        super(context);
    }
}
