/*
 * Implements the "num" property function: joins the text from the "allText" selector and returns
 * the first number found in it as a double, or null when there is none.
 */
package app.tita;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class NumberExtractor implements PropertyFunction {
    /**
     * In "v2.50kg" this matches "2.50", giving 2.5; a minus sign is not matched, so "-4" yields 4.
     */
    public static Pattern numberPattern = Pattern.compile("\\d*\\.?\\d+");

    @Override
    public String name() {
        return "num";
    }

    @Override
    public ElementResult evaluate(RuleContext extractContext) {
        ElementResult selectResult = XpathSelector.select("allText").evaluate(extractContext);
        String text = StringUtils.join((List) selectResult.value, "");
        Matcher matcher = numberPattern.matcher(text);
        if (matcher.find()) {
            return new ElementResult(new BigDecimal(matcher.group()).doubleValue());
        }
        return new ElementResult(null);
    }
}
