/*
 * Runs an XPath expression over a fixed set of jsoup Elements and flattens whatever the evaluation
 * yields into a list of XpathItem values. The expression is parsed, then wrapped in a context, an
 * evaluator and a runner, and evaluated against the stored elements. select separately looks up
 * this package's node functions by name.
 */
package app.tita;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.seimicrawler.xpath.exception.NoSuchFunctionException;
import org.seimicrawler.xpath.exception.XpathSyntaxErrorException;

public class XpathSelector {
    public Elements elements;
    public XpathSelector(Elements html) {
        this.elements = html;
    }

    /**
     * The app's own node function of that name; evaluate() runs the ones that JsoupXpath registers.
     */
    public static PropertyFunction select(String name) {
        // Checks the candidates in this order and returns the first whose name() matches. Fresh
        // instances are made on every call, and an unknown name throws NoSuchFunctionException.
        for (PropertyFunction function : new PropertyFunction[]{new AllTextEvaluator(), new HtmlEvaluator(), new NodeFunction(), new NumberExtractor()}) {
            if (function.name().equals(name)) {
                return function;
            }
        }
        throw new NoSuchFunctionException(name);
    }
    public List<XpathItem> evaluate(String xpath) {
        List<XpathItem> list = new LinkedList();

        try {
            XpathExpression expression = DensityUtils.parseExpression(xpath);
            XpathContext xpathContext = new XpathContext(expression);
            XpathEvaluator xpathEvaluator = new XpathEvaluator(xpathContext);
            XpathRunner xpathGlobalOptions = new XpathRunner(xpathEvaluator);
            xpathGlobalOptions.errorStrategy = new BailErrorStrategy();
            ElementResult element = xpathGlobalOptions.prepare().evaluate(new XpathResultHandler(this.elements));
            Object se;
            if (element.value instanceof Elements) {
                // The add sits in the loop's update clause, so it runs after next() has set se,
                // giving one item per element, in order.
                for(Iterator iterator = ((Elements)element.value).iterator(); iterator.hasNext(); list.add(new XpathItem((Element)se))) {
                    se = iterator.next();
                }
            } else if (element.value instanceof List) {
                // A List result is assumed to hold only strings, and each string becomes its own
                // item.
                for (String o : (List<String>) element.value) {
                    list.add(new XpathItem(o));
                }
            } else if (element.value instanceof String) {
                se = element.getString();
                list.add(new XpathItem((String)se));
            } else if (element.value instanceof Number) {
                Double dv = element.getNumber();
                list.add(new XpathItem(dv));
            } else if (element.value instanceof Boolean) {
                Boolean bv = element.getBoolean();
                list.add(new XpathItem(bv));
            } else if (element.value instanceof Date) {
                Date dt = element.getDate();
                list.add(new XpathItem(dt));
            } else {
                se = element.getString();
                list.add(new XpathItem((String)se));
            }

            return list;
        } catch (Exception e) {
            // Every failure, not only a syntax error, is rethrown as XpathSyntaxErrorException
            // carrying the root cause's message.
            throw new XpathSyntaxErrorException(StringUtil.startBuilder("Please check the syntax of your xpath expr or commit a ").append(ExceptionUtils.getRootCauseMessage(e)).toString(), e);
        }
    }
}
