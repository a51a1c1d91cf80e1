/*
 * Turns the rule context's elements into a list holding each element's inner HTML, in list order.
 */
package app.tita;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jsoup.nodes.Element;

public class HtmlEvaluator implements PropertyFunction {
    @Override
    public String name() {
        return "html";
    }

    @Override
    public ElementResult evaluate(RuleContext ev) {
        List<String> result = new LinkedList<String>();
        // The cast needs ev.elements to be an ArrayList at runtime; any other list type throws
        // ClassCastException.
        ArrayList<Element> arrayList = (ArrayList<Element>) ev.elements;
        Iterator<Element> it = arrayList.iterator();
        while (it.hasNext()) {
            Element e = it.next();
            result.add(e.html());
        }
        return new ElementResult(result);
    }
}
