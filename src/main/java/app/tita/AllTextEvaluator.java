/*
 * Property function registered as allText that turns each element in the rule context into one
 * string, keeping the context's element order.
 */
package app.tita;

import java.util.LinkedList;

import org.jsoup.nodes.Element;

public class AllTextEvaluator implements PropertyFunction {
    @Override
    public String name() {
        return "allText";
    }

    @Override
    public ElementResult evaluate(RuleContext ctx) {
        LinkedList<String> texts = new LinkedList<>();
        for (Element element : ctx.elements) {
            String s;
            // Script contents are data nodes that text() leaves out, so data() returns the script
            // code.
            if("script".equals(element.nodeName())){
                s=element.data();
            }else{
                s=element.text();
            }
            texts.add(s);
        }
        return new ElementResult(texts);
    }
}
