package app.tita;

import org.antlr.v4.runtime.ANTLRInputStream;

/**
 * The characters of one XPath expression, read by XpathContext.
 */
public class XpathExpression extends ANTLRInputStream {

    public XpathExpression(String xpath) {
        super(xpath);
    }
}
