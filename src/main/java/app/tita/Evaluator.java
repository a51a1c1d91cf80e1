package app.tita;

import org.jsoup.select.Elements;

/**
 * An XPath axis: the elements it reaches from the given ones.
 */
public interface Evaluator {

    ElementResult evaluate(Elements elements);

    String name();
}
