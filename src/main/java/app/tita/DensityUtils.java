package app.tita;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.net.URLDecoder;
import java.util.Map;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Shared static helpers.
 */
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

    // ---- data layer: stored values and share links ----

    /**
     * Reads back what UrlUtils.encode wrote (percent-encoded UTF-8). Other text, such as a plain
     * URL, holds characters that the encoding never leaves (':', '/', '?', ' ', ...) and is
     * returned unchanged, as is text with a '%' that starts no escape.
     */
    public static String decode(String text) {
        if (text == null || !text.matches("[A-Za-z0-9_!.~'()*%-]*")) {
            return text;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * A JSON object whose string values were written by UrlUtils.encode (a shared source, see
     * WebSourceData.toCustomJson), with those values decoded. Throws on text that is not a JSON
     * object.
     */
    public static String process(String json) {
        JSONObject object = JSON.parseObject(json);
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (entry.getValue() instanceof String) {
                entry.setValue(decode((String) entry.getValue()));
            }
        }
        return object.toJSONString();
    }
}
