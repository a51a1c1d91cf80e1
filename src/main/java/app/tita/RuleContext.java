package app.tita;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * What an XPath function runs on: the current elements, and y, the context they were taken from.
 */
public class RuleContext {
    public Elements elements;
    public RuleContext y;

    /**
     * The current element, the first of elements.
     */
    public Element getX() {
        return elements.first();
    }
}
