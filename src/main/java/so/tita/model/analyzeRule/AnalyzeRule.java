package so.tita.model.analyzeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.tita.XpathItem;
import app.tita.XpathSelector;

/**
 * Runs a web source's rules, XPath expressions or the chained form that
 * WebSourceData.translateFangYuan writes, over a page's HTML or over one of the items that an
 * earlier rule selected. A malformed XPath rule throws XpathSyntaxErrorException.
 */
public class AnalyzeRule {
    /** The chained form: steps joined by "@"; any other rule is XPath. */
    private static final Pattern CHAINED = Pattern.compile("\\w[\\w.-]*(@\\w[\\w.-]*)*");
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
        if (CHAINED.matcher(rule).matches()) {
            return getChained(rule);
        }
        for (XpathItem item : new XpathSelector(content).evaluate(rule)) {
            elements.add(item.element);
        }
        return elements;
    }

    /**
     * Steps joined by "@": class.NAME, id.NAME or tag.NAME, each with an optional ".N" (the Nth
     * match in each element), select elements; a last step "text" gives their text, any other
     * name that attribute.
     */
    private List<Object> getChained(String rule) {
        List<Object> results = new ArrayList<Object>(content);
        for (String step : rule.split("@")) {
            String[] parts = step.split("\\.");
            List<Object> next = new ArrayList<>();
            for (Object result : results) {
                Element element = (Element) result;
                if (parts.length == 1) {
                    next.add("text".equals(step) ? element.text() : element.attr(step));
                    continue;
                }
                Elements found = "class".equals(parts[0]) ? element.getElementsByClass(parts[1])
                        : "id".equals(parts[0]) ? element.getElementsByAttributeValue("id", parts[1]) : element.getElementsByTag(parts[1]);
                if (parts.length == 2) {
                    next.addAll(found);
                } else if (Integer.parseInt(parts[2]) < found.size()) {
                    next.add(found.get(Integer.parseInt(parts[2])));
                }
            }
            results = next;
        }
        return results;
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
