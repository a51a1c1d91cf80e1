/*
 * Implements the "self" axis: the given elements come back unchanged, wrapped in an ElementResult.
 */
package app.tita;

import org.jsoup.select.Elements;

public class SelfAxis implements Evaluator {
    @Override
    public ElementResult evaluate(Elements elements) {
        return new ElementResult(elements);
    }

    @Override
    public String name() {
        return "self";
    }
}
