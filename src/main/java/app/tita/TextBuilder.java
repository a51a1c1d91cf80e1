package app.tita;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Text building helpers.
 */
public class TextBuilder {

    // ---- data layer ----

    /** The parts one after another, e.g. join("%", keyword, "%"). */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    // ---- screens ----

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder createBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder buildText(String text) {
        return newBuilder(text);
    }

    public static StringBuilder create(String text) {
        return newBuilder(text);
    }

    public static StringBuilder start(String text) {
        return newBuilder(text);
    }

    public static StringBuilder of(String text) {
        return newBuilder(text);
    }

    /** The parts' texts one after another. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The text followed by the marker (a transfer's end-of-message trailer). */
    public static String withMarker(String text, String marker) {
        return text + marker;
    }

    /** The text, ending with the suffix. */
    public static String ensureSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text : text + suffix;
    }

    /** Inflates an item layout for a RecyclerView parent. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
