package app.tita;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.seimicrawler.xpath.core.NodeTest;
import org.seimicrawler.xpath.core.Scope;
import org.seimicrawler.xpath.core.XValue;

public class NodeFunction implements PropertyFunction, NodeTest {

    @Override
    public ElementResult evaluate(RuleContext ruleContext) {
        Elements elements = new Elements();
        for(Element element: ruleContext.elements){
            elements.addAll(element.children());
            String ownText = element.ownText();
            if(StringUtils.isNotBlank(ownText)){
                // Non-blank own text becomes an Element named as a text node ("#text": jsoup
                // refuses an empty tag name), so text shows up among elements; it comes after all
                // children, not in document order.
                Element temp = new Element("#text");
                temp.appendText(ownText);
                elements.add(temp);
            }
        }
        return new ElementResult(elements);
    }

    /**
     * node() as JsoupXpath runs it (XpathResultHandler registers this class for it).
     */
    @Override
    public XValue call(Scope scope) {
        RuleContext context = new RuleContext();
        context.elements = scope.context();
        return XValue.create(evaluate(context).value);
    }

    @Override
    public String name() {
        return "node";
    }

}
