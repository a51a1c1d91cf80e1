package app.tita;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DensityUtils {

    // ---- XPath engine (rule) ----

    public static XpathExpression parseExpression(String xpath) {
        return new XpathExpression(xpath);
    }

    /**
     * The element siblings after the element, in document order; null for an element without parent.
     */
    public static Elements followingSiblings(Element element) {
        Element parent = element.parent();
        if (parent == null) {
            return null;
        }
        Elements children = parent.children();
        return new Elements(children.subList(children.indexOf(element) + 1, children.size()));
    }

    /**
     * The element siblings before the element, in document order; null for an element without parent.
     */
    public static Elements getPrecedingSiblings(Element element) {
        Element parent = element.parent();
        if (parent == null) {
            return null;
        }
        Elements children = parent.children();
        return new Elements(children.subList(0, children.indexOf(element)));
    }

    // ---- streams (lib) ----

    /**
     * True for the AssertionError that Android throws from a socket's getsockname, which is an I/O failure.
     */
    public static boolean isAssertionRethrowable(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
