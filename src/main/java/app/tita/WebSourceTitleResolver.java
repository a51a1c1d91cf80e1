/*
 * Extends TitleProvider with a lookup that produces a title string from an ANTLR Interval.
 */
package app.tita;

import org.antlr.v4.runtime.misc.Interval;

public interface WebSourceTitleResolver extends TitleProvider {
    public String resolveTitle(Interval item);
}
