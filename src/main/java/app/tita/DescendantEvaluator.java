/*
 * Collects the strict descendants of all given elements into one Elements list with no duplicates.
 */
package app.tita;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DescendantEvaluator implements Evaluator {
    @Override
    public String name() {
        return "descendant";
    }

    @Override
    public ElementResult evaluate(Elements el) {
        Elements result = new Elements();
        // The set drops repeats, so for a div and a p inside it, anything under the p is collected
        // once. Result order follows the hash set, not the document.
        AbstractCollection<Element> elementsSet = new HashSet<Element>();
        Iterator<Element> it = el.iterator();
        while (it.hasNext()) {
            Element e = it.next();
            ArrayList<Element> children = e.getAllElements();
            // getAllElements includes the element itself, so removing it leaves only descendants.
            children.remove(e);
            elementsSet.addAll(children);
        }
        result.addAll(elementsSet);
        return new ElementResult(result);
    }
}
