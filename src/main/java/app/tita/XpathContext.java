package app.tita;

import org.seimicrawler.xpath.antlr.XpathLexer;

/**
 * Splits an XPath expression into tokens (JsoupXpath's lexer).
 */
public class XpathContext extends XpathLexer {

    public XpathContext(XpathExpression expression) {
        super(expression);
    }
}
