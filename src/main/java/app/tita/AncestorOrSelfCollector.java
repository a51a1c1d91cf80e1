/*
 * Collects, for each input element, its ancestors followed by the element itself into one result;
 * ancestors shared by several inputs appear repeatedly.
 */
package app.tita;

import java.util.LinkedList;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AncestorOrSelfCollector implements Evaluator {

    @Override
    public ElementResult evaluate(Elements elements) {
        LinkedList<Element> out = new LinkedList<>();

        for (Element e : elements) {
            out.addAll(e.parents());
            out.add(e);
        }
        return new ElementResult(new Elements(out));
    }

    @Override
    public String name() {
        return "ancestor-or-self";
    }
}
