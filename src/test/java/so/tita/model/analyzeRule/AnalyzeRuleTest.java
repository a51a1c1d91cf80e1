/*
 * Runs rules through AnalyzeRule against a fixed page of three list items. setContent sets what
 * later calls read, either the whole page or one matched element, and the instance keeps it until
 * the next setContent. getElements gives the matches of a rule, and getString gives them as text,
 * one a line. The tests cover XPath predicates, functions and axes, the "@"-chained form, and
 * rules that are empty, null, match nothing or cannot be parsed.
 */
package so.tita.model.analyzeRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.nodes.Element;
import org.junit.Test;
import org.seimicrawler.xpath.exception.XpathSyntaxErrorException;

public class AnalyzeRuleTest {
    /**
     * The second item alone has the extra class hot, and the paragraph of class more sits outside
     * the list, so list rules must not take it in.
     */
    static final String PAGE = "<html><body><div id='list'><ul>"
            + "<li class='item'><a href='/v/1'>Alpha-01</a><span>2021</span></li>"
            + "<li class='item hot'><a href='/v/2'>Beta-02</a><span>2022</span></li>"
            + "<li class='item'><a href='/v/3'>Gamma-03</a><span>2023</span></li>"
            + "</ul><p class='more'>more</p></div></body></html>";

    /**
     * A fresh AnalyzeRule on each call, so no content set by another test step carries over.
     */
    private String string(String rule) {
        return new AnalyzeRule().setContent(PAGE).getString(rule);
    }

    @Test
    public void listRuleThenItemRules() {
        AnalyzeRule rule = new AnalyzeRule();
        List<Object> items = rule.setContent(PAGE).getElements("//ul/li");
        assertEquals(3, items.size());
        assertTrue(items.get(0) instanceof Element);
        List<String> titles = new ArrayList<>();
        List<String> links = new ArrayList<>();
        for (Object item : items) {
            // The same instance is pointed at each item in turn, so every getString must follow
            // its own setContent.
            titles.add(rule.setContent(item).getString("//a/text()"));
            links.add(rule.setContent(item).getString("//a/@href"));
        }
        // each item rule sees only its own item
        assertEquals(Arrays.asList("Alpha-01", "Beta-02", "Gamma-03"), titles);
        assertEquals(Arrays.asList("/v/1", "/v/2", "/v/3"), links);
        // an attribute rule gives strings, joined one a line by getString
        assertEquals(Arrays.asList("/v/1", "/v/2", "/v/3"), rule.setContent(PAGE).getElements("//li/a/@href"));
        // No setContent here: the rule still holds PAGE from the call above.
        assertEquals("/v/1\n/v/2\n/v/3", rule.getString("//li/a/@href"));
    }

    @Test
    public void predicatesAndFunctions() {
        assertEquals("Beta-02", string("//li[@class='item hot']/a/text()"));
        assertEquals("Alpha-01\nBeta-02", string("//li[position()<3]/a/text()"));
        assertEquals("Gamma-03", string("//li[last()]/a/text()"));
        // The hot item is left out, so only the first and third years come back.
        assertEquals("2021\n2023", string("//li[not(contains(@class,'hot'))]/span/text()"));
        assertEquals("/v/3", string("//a[starts-with(text(),'G')]/@href"));
        assertEquals("Alpha", string("substring-before(//li[1]/a/text(),'-')"));
        assertEquals("02", string("substring-after(//li[2]/a/text(),'-')"));
        // concat joins its parts into one string, which is why no newline appears.
        assertEquals("Beta-02$/v/2", string("concat(//li[2]/a/text(),'$',//li[2]/a/@href)"));
    }

    @Test
    public void axes() {
        assertEquals("Beta-02", string("//span[text()='2022']/ancestor::li/a/text()"));
        // following:: leaves out the first item's own span, which is its descendant, and gives the
        // spans of the two later items.
        assertEquals("2022\n2023", string("//li[1]/following::span/text()"));
        // The assertion pins the order as nearest sibling first.
        assertEquals("Beta-02\nAlpha-01", string("//li[3]/preceding-sibling::li/a/text()"));
    }

    @Test
    public void chainedRulesOfTranslatedSources() {
        // the form that WebSourceData.translateFangYuan writes: steps joined by "@", ".N" picks a match
        AnalyzeRule rule = new AnalyzeRule();
        List<Object> items = rule.setContent(PAGE).getElements("id.list@class.item");
        assertEquals(3, items.size());
        // Index 1 is the second item, the hot one.
        assertEquals("Beta-02", rule.setContent(items.get(1)).getString("tag.a@text"));
        // No new content, so the rule still reads the second item and gives its link.
        assertEquals("/v/2", rule.getString("tag.a@href"));
        // The number after the tag picks a match counting from zero: li.1 is the second item,
        // whose class is "item hot".
        assertEquals("item hot", string("tag.li.1@class"));
        assertEquals("Gamma-03", string("tag.ul@tag.li.2@tag.a"));
        // Index 3 is past the three items and gives an empty string, not an error.
        assertEquals("", string("tag.li.3@text"));
    }

    @Test
    public void emptyAndMalformedRules() {
        assertEquals(0, new AnalyzeRule().setContent(PAGE).getElements("").size());
        assertEquals("", string(null));
        assertEquals("", string("//li/em/text()"));
        try {
            // An unclosed bracket throws instead of yielding an empty result, unlike the no-match
            // case above.
            string("//li[");
            throw new AssertionError("no syntax error");
        } catch (XpathSyntaxErrorException expected) {
        }
    }
}
