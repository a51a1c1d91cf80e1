package app.tita;

import org.jsoup.nodes.Element;

public class XpathUtils {

    /**
     * The 1-based position of the element among the elements of its context, 0 if it is not there.
     */
    public static int combine(Element element, RuleContext context) {
        return context.elements.indexOf(element) + 1;
    }
}
