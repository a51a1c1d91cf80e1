package app.tita;

import org.jsoup.select.Elements;
import org.seimicrawler.xpath.core.XpathProcessor;
import org.seimicrawler.xpath.util.Scanner;

/**
 * Evaluates a parsed XPath expression over the given elements (JsoupXpath's processor, with the
 * functions, axes and node tests that it registers, node() aside).
 */
public class XpathResultHandler extends XpathProcessor {
    static {
        // node() is the app's NodeFunction: JsoupXpath's own names its text element "", which
        // jsoup refuses
        Scanner.registerNodeTest(NodeFunction.class);
    }

    public XpathResultHandler(Elements root) {
        super(root);
    }
}
