/*
 * Implements the XPath function format-date, which parses the first argument as a date with the
 * pattern in the second and returns the Date wrapped in an ElementResult; a ParseException is
 * rethrown as XpathParserException.
 */
package app.tita;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;
import org.seimicrawler.xpath.exception.XpathParserException;

public class FormatDateFunction implements ExprFunction {

    @Override
    public ElementResult apply(RuleContext context, List<ElementResult> args) {
        String xValue = args.get(0).getString();
        String pattern = args.get(1).getString();
        try {
            // A third argument picks the locale by language tag and gets a fresh SimpleDateFormat
            // for each call; otherwise the cached FastDateFormat for the pattern is used with the
            // default locale.
            if (args.size() > 2 && args.get(2) != null) {
                Locale locale = Locale.forLanguageTag(args.get(2).getString());
                SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
                return new ElementResult(formatter.parse(xValue));
            } else {
                return new ElementResult(FastDateFormat.getInstance(pattern).parse(xValue));
            }
        } catch (ParseException e) {
            throw new XpathParserException("date format exception!", e);
        }
    }

    @Override
    public String name() {
        return "format-date";
    }
}
