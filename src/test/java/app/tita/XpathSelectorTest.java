/*
 * Evaluates XPath with XpathSelector over one two-item jsoup list and checks the Java type of each
 * XpathItem.element: Element for nodes, String for attributes, Double for count() and Boolean for
 * comparisons. Malformed expressions must throw XpathSyntaxErrorException, and the test checks
 * what that exception wraps.
 */
package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.junit.Test;
import org.seimicrawler.xpath.exception.XpathSyntaxErrorException;

public class XpathSelectorTest {
    /**
     * Shared by both tests; evaluate only reads the document.
     */
    private final XpathSelector selector = new XpathSelector(new Elements(Jsoup.parse(
            "<ul><li><a href='/v/1'>one</a></li><li><a href='/v/2'>two</a></li></ul>")));

    @Test
    public void itemsKeepTheKindOfResult() {
        List<XpathItem> items = selector.evaluate("//li/a");
        assertEquals(2, items.size());
        assertEquals("two", ((Element) items.get(1).element).text());
        assertEquals("/v/2", selector.evaluate("//li/a/@href").get(1).element);
        // count() returns a Double, so the expected value is 2.0 rather than 2.
        assertEquals(2.0, selector.evaluate("count(//li)").get(0).element);
        assertEquals(Boolean.TRUE, selector.evaluate("count(//li) > 1").get(0).element);
        // node(): an element's children, and its own text as an element of its own
        assertEquals("/v/2", ((Element) selector.evaluate("//li[2]/node()").get(0).element).attr("href"));
        assertEquals("two", ((Element) selector.evaluate("//li[2]/a/node()").get(0).element).text());
    }

    @Test
    public void syntaxErrorStopsTheParse() {
        // An unclosed bracket, a comparison with no value, and three slashes in a row.
        for (String xpath : new String[]{"//li[", "//li[@href=]", "///"}) {
            try {
                selector.evaluate(xpath);
                // Reached only when no exception was thrown; the message names the expression.
                fail(xpath);
            } catch (XpathSyntaxErrorException e) {
                // the bail strategy cancels the parse at the first error
                assertTrue(xpath, e.getCause() instanceof ParseCancellationException);
            }
        }
    }
}
