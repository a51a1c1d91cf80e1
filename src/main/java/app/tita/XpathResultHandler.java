package app.tita;

import org.jsoup.select.Elements;
import org.seimicrawler.xpath.core.XpathProcessor;

/**
 * Evaluates a parsed XPath expression over the given elements (JsoupXpath's processor, with the
 * functions, axes and node tests that it registers).
 */
public class XpathResultHandler extends XpathProcessor {

    public XpathResultHandler(Elements root) {
        super(root);
    }
}
