package app.tita;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NodeFunction implements PropertyFunction {

    @Override
    public ElementResult evaluate(RuleContext ruleContext) {
        Elements elements = new Elements();
        for(Element element: ruleContext.elements){
            elements.addAll(element.children());
            String ownText = element.ownText();
            if(StringUtils.isNotBlank(ownText)){
                // Non-blank own text becomes an Element with an empty tag, so text shows up among
                // elements; it comes after all children, not in document order.
                Element temp = new Element("");
                temp.appendText(ownText);
                elements.add(temp);
            }
        }
        return new ElementResult(elements);
    }

    @Override
    public String name() {
        return "node";
    }

}
