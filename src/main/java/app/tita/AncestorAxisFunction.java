/*
 * Collects the ancestors of every element in the input set into one flat result, following input
 * order, for the ancestor axis.
 */
package app.tita;

import java.util.LinkedList;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AncestorAxisFunction implements Evaluator {
    @Override
    public ElementResult evaluate(Elements root) {
        LinkedList<Element> elements = new LinkedList<>();
        for (Element element : root) {
            Elements parents = element.parents();
            // Duplicates are kept, so two siblings contribute their shared parents twice.
            elements.addAll(parents);
        }
        return new ElementResult(new Elements(elements));
    }

    @Override
    public String name() {
        return "ancestor";
    }
}
