package app.tita;

/**
 * Which result filter a search uses (setting default_filter_type): 0, the site's default, drops
 * the result types the source blocks; 1 asks for the keyword in the title instead.
 */
public class FilterPolicy {

    public static boolean shouldSkipBlockType() {
        return PrefsHelper.getIntOrDefault("default_filter_type", 0) != 0;
    }
}
