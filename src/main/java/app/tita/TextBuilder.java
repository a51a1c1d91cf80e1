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

    // ---- web sources ----

    /** A builder that starts with text, e.g. create("是否删除 ").append(name). */
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return create(text);
    }

    public static StringBuilder buildText(String text) {
        return create(text);
    }

    /** Inflates a list row from the parent's context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
