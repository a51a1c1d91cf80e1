package app.tita;

import org.antlr.v4.runtime.TokenStream;
import org.seimicrawler.xpath.antlr.XpathParser;

/**
 * JsoupXpath's parser as the error strategies see it.
 */
public class XpathOptions extends XpathParser {
    /**
     * Head of an app-side rule-context chain; the served parser keeps its own contexts (XpathParser's
     * context classes) in _ctx, so none is linked here.
     */
    public RuleInvocation context;

    public XpathOptions(TokenStream input) {
        super(input);
    }
}
