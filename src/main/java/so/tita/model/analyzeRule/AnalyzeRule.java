package so.tita.model.analyzeRule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.tita.XpathItem;
import app.tita.XpathSelector;

/**
 * Runs a web source's rules, XPath expressions, over a page's HTML or over one of the items that
 * an earlier rule selected. A malformed rule throws XpathSyntaxErrorException.
 */
public class AnalyzeRule {
    private Elements content;

    /**
     * @param content an item from getElements, or HTML (any other value is read as its text)
     */
    public AnalyzeRule setContent(Object content) {
        this.content = new Elements(content instanceof Element ? (Element) content : Jsoup.parse(String.valueOf(content)));
        return this;
    }

    /**
     * The rule's results: elements, or strings where it selects attributes or computes text; none
     * for an empty rule.
     */
    public List<Object> getElements(String rule) {
        List<Object> elements = new ArrayList<>();
        if (StringUtils.isEmpty(rule)) {
            return elements;
        }
        for (XpathItem item : new XpathSelector(content).evaluate(rule)) {
            elements.add(item.element);
        }
        return elements;
    }

    /**
     * The rule's results as text (an element gives its text), one line each; "" for an empty rule or
     * no result.
     */
    public String getString(String rule) {
        List<String> texts = new ArrayList<>();
        for (Object element : getElements(rule)) {
            texts.add(element instanceof Element ? ((Element) element).text() : String.valueOf(element));
        }
        return StringUtils.join(texts, "\n");
    }
}
