package app.tita;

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

    // ---- episodes and playback ----

    /** A builder that starts with text, e.g. newBuilder("简介：").append(intro). */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
