/*
 * Wraps a jsoup Element or any other object so that selection and text output can be handled the
 * same way.
 */
package app.tita;

import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XpathItem {

// ------------------------------ FIELDS ------------------------------

    public Object element;


    public XpathItem(Object element) {
        this.element = element;
    }

    /**
     * 查询
     */
    public List<XpathItem> select(String css) {
        // Only an Element can be queried; it is wrapped in a one-item Elements list for the
        // selector, and any other object gives null.
        if (element instanceof Element) {
            XpathSelector xpathSelector = new XpathSelector(new Elements((Element) this.element));
            return xpathSelector.evaluate(css);
        }
        return null;
    }

    @Override
    public String toString() {
        if (element instanceof Element) {
            return ((Element) element).toString();
        }
        // Other values go through String.valueOf, so a null element prints as "null".
        return String.valueOf(element);
    }
}
