/*
 * Starts a StringBuilder already holding the given text, ready for appending.
 */
package app.tita;

public class StringUtil {

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }
}
