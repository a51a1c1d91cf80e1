package app.tita;

import android.net.Uri;

/**
 * URL helpers.
 */
public class UrlUtils {

    // ---- data layer ----

    /** Percent-encodes the UTF-8 bytes of every character but letters, digits and _-!.~'()*; DensityUtils.decode reads it back. */
    public static String encode(String text) {
        return Uri.encode(text);
    }
}
