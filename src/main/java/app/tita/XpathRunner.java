package app.tita;

import org.antlr.v4.runtime.ANTLRErrorStrategy;
import org.seimicrawler.xpath.core.XValue;

/**
 * Parses an XPath expression with the chosen error strategy, then evaluates the parse tree.
 */
public class XpathRunner extends XpathOptions {
    public ANTLRErrorStrategy errorStrategy = getErrorHandler();
    public MainContext tree;

    public XpathRunner(XpathEvaluator tokens) {
        super(tokens);
    }

    public XpathRunner prepare() {
        setErrorHandler(errorStrategy);
        tree = main();
        return this;
    }

    public ElementResult evaluate(XpathResultHandler handler) {
        XValue value = handler.visit(tree);
        // XValue keeps its value private, so it is read back through the accessor of its kind.
        return new ElementResult(value.isElements() ? value.asElements() : value.isList() ? value.asList()
                : value.isNumber() ? value.asDouble() : value.isBoolean() ? value.asBoolean()
                : value.isDate() ? value.asDate() : value.asString());
    }
}
