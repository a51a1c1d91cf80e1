/*
 * Filters jsoup elements down to those with a preceding element sibling, keeping input order, and
 * wraps them in an ElementResult named preceding-sibling-one.
 */
package app.tita;

import java.util.LinkedList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PrecedingSiblingOneEvaluator implements Evaluator {
    @Override
    public ElementResult evaluate(Elements elements) {
        // include only nodes which have a previous element sibling
        List<Element> result = new LinkedList<>();
        for (Element el : elements) {
            // Only element siblings count here, so an element preceded only by text is excluded.
            if (el.previousElementSibling() != null) {
                result.add(el);
            }
        }
        Elements ret = new Elements();
        ret.addAll(result);
        return new ElementResult(ret);
    }

    @Override
    public String name() {
        return "preceding-sibling-one";
    }
}
