/*
 * Evaluates a "preceding" axis over a jsoup selection. For each input element it gathers the
 * preceding siblings of every ancestor and then its own preceding siblings, appending them to one
 * list in that order.
 */
package app.tita;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PrecedingAxis implements Evaluator {
    @Override
    public ElementResult evaluate(Elements elements) {
        ArrayList arrayList = new Elements();
        LinkedList linkedList = new LinkedList();
        Iterator<Element> itemElement = elements.iterator();
        while (itemElement.hasNext()) {
            Element element = itemElement.next();
            // jsoup's parents() runs from the nearest parent up to the root, so nearer ancestors'
            // siblings come first.
            Iterator<Element> itemParents = element.parents().iterator();
            while (itemParents.hasNext()) {
                Elements parentPrecedingSiblings = DensityUtils.getPrecedingSiblings(itemParents.next());
                // A null sibling list is skipped rather than added.
                if (parentPrecedingSiblings == null) {
                    continue;
                }
                linkedList.addAll(parentPrecedingSiblings);
            }
            Elements precedingSiblings = DensityUtils.getPrecedingSiblings(element);
            if (precedingSiblings == null) {
                continue;
            }
            linkedList.addAll(precedingSiblings);
        }
        // Results from all inputs are appended in turn, so siblings of an ancestor shared by two
        // inputs appear twice.
        arrayList.addAll(linkedList);
        return new ElementResult(arrayList);
    }

    @Override
    public String name() {
        return "preceding";
    }
}
