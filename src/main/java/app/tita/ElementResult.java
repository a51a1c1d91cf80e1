package app.tita;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.select.Elements;

/**
 * The value of an XPath expression or step: elements, a list of strings, a string, a number, a
 * boolean or a date.
 */
public class ElementResult {
    public Object value;

    public ElementResult(Object value) {
        this.value = value;
    }

    /**
     * Elements give their joined text and a list its items joined with commas.
     */
    public String getString() {
        if (value instanceof Elements) {
            return ((Elements) value).text();
        }
        if (value instanceof List) {
            return StringUtils.join((List<?>) value, ",");
        }
        return value == null ? null : String.valueOf(value);
    }

    public String getText() {
        return getString();
    }

    public String getValue() {
        return getString();
    }

    public String asString() {
        return getString();
    }

    public Double getNumber() {
        return ((Number) value).doubleValue();
    }

    public Boolean getBoolean() {
        return (Boolean) value;
    }

    public Date getDate() {
        return (Date) value;
    }
}
