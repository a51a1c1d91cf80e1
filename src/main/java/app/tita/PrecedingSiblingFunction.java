/*
 * Evaluator named preceding-sibling: for each input element it collects the preceding siblings
 * returned by DensityUtils, skipping any element for which that returns null. It returns all of
 * them, in input order and with duplicates kept, as one ElementResult.
 */
package app.tita;

import java.util.LinkedList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PrecedingSiblingFunction implements Evaluator {
    @Override
    public ElementResult evaluate(Elements elements) {

        List<Element> cutail = new LinkedList<>();

        for (Element ele : elements) {
            Elements sibs = DensityUtils.getPrecedingSiblings(ele);
            if (null == sibs) {
                continue;
            }

            cutail.addAll(sibs);
        }

        Elements elems = new Elements();

        elems.addAll(cutail);

        return new ElementResult(elems);
    }
    @Override
    public String name() {
        return "preceding-sibling";
    }
}
