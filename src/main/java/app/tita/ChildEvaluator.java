/*
 * Maps a set of elements to the combined list of their direct children, keeping input order and
 * any duplicates.
 */
package app.tita;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ChildEvaluator implements Evaluator{
    @Override
    public ElementResult evaluate(Elements input) {
        Elements out = new Elements();
        for (Element in : input)
            out.addAll(in.children());
        return new ElementResult(out);
    }

    @Override
    public String name() { return "child"; }
}
