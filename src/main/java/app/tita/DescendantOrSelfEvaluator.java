/*
 * Evaluator that widens each input element to itself plus every element below it, merging all of
 * them into one result.
 */
package app.tita;

import java.util.HashSet;
import java.util.Set;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DescendantOrSelfEvaluator implements Evaluator {
    @Override
    public String name() {
        return "descendant-or-self";
    }

    @Override
    public ElementResult evaluate(Elements es) {
        // The hash set drops elements reached from several inputs, such as a parent and its child
        // both given; the result follows set order, not document order.
        Set<Element> tes = new HashSet<>();
        Elements result = new Elements();
        for (Element element : es) {
            tes.addAll(element.getAllElements());
        }
        result.addAll(tes);
        return new ElementResult(result);
    }
}
