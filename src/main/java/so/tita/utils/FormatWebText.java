/*
 * Cleans up titles scraped from web pages so they can be compared or shown. normalizeTitle drops a
 * fixed set of edition markers and returns the trimmed, upper-cased rest. removeEpisodeStatus runs
 * the episodeStatusPatterns regexes in list order over a title, and unescapeWebText decodes XML
 * entities.
 */
package so.tita.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class FormatWebText {
    public static String normalizeTitle(String title) {
        // Null or empty input skips all the work and returns this empty string.
        String ret = "";

        if (!TextUtils.isEmpty(title)) {
            String episodeStatus = null;
            if (!TextUtils.isEmpty(episodeStatus)) {
                title = title.replace(episodeStatus, "");
            }

            // Lower-casing first lets the ASCII markers match in any case; each longer marker such
            // as "hdtv版" is removed before its bare form so no leftover suffix remains.
            title = title.toLowerCase()
                    .replace("会员版", "")
                    .replace("会员", "")
                    .replace("未删减版", "")
                    .replace("未删减", "")
                    .replace("hdtv版", "")
                    .replace("hdtv", "")
                    .replace("dvd版", "")
                    .replace("dvd", "")
                    .replace("vip", "")
                    .replace("更新", "");
            // For example " Show HDTV版 " lowers to " show hdtv版 ", loses the marker, then trims
            // and upper-cases to "SHOW".
            title = title.trim().toUpperCase();
            ret = title;
        }

        return ret;
    }

    /**
     * Order matters because each pattern runs on the output of the one before: bracketed forms
     * come first, since the bare "更新至\\d+集" applied to "[更新至12集]" would leave "[]" behind. The
     * list is public and mutable, so any change alters every later call.
     */
    public static List<String> episodeStatusPatterns = new ArrayList<String>() {
        {
            add("\\[更至\\d+集/共\\d+集]");
            add("\\[更新至\\d+集]");
            add("\\[\\d+集全已完结]");
            add("\\[更新至\\d+期]");
            add("（更新至\\d+集）");
            add("\\(更新至第\\d+集\\)");
            add("\\(更新至\\d+集\\)");
            add("（更新至\\d+期）");
            add("（更新\\d+集）");
            add("（连载至\\d+期）");
            add("（\\d+集全）");
            add("\\(第\\d+期\\)");
            add("\\(更新至第\\d+期\\)");
            add("\\(更新至\\d+\\)");
            add("\\[更新至\\d+]");
            add("\\[更新到\\d+集]");
            add("\\[更新\\d+集]");
            add("\\[更至\\d+集]");
            add("\\(更至\\d+集\\)");
            add("\\[连载至\\d+期]");
            add("\\[连载\\d+集]");
            add("\\[连载\\d+]");
            add("\\[更至\\d+]");
            add("\\[更新\\d+]");
            add("\\[完结]");
            add("\\[第\\d+集]");
            add("\\[全\\d+集]");
            add("\\[\\d+期]");
            add("\\[\\d+]");
            add("连载至\\d+期");
            add("更新至\\d+集");
            add("更新至\\d+期");
            add("更新到\\d+集");
            add("更新至\\d+");
            add("连载至\\d+");
            add("更新到\\d+");
            add("第\\d+集");
            add("共\\d+集");
            add("连载\\d+集");
            add("连载\\d+");
            add("\\d+期");
            add("\\d+集全/已完结");
            add("\\d+集全");
            add("\\d+全集");
        }
    };

    public static String removeEpisodeStatus(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        // Each entry is a regex for replaceAll; surrounding whitespace is not trimmed afterwards.
        for (String pattern : episodeStatusPatterns) {
            title = title.replaceAll(pattern, "");
        }
        return title;
    }

    public static String unescapeWebText(String text) {
        // Decodes entities such as "&amp;" to "&".
        return StringEscapeUtils.unescapeXml(text);
    }
}
