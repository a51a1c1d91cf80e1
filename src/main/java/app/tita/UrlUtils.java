package app.tita;

import android.net.Uri;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.HttpUrl;

/**
 * URL helpers.
 */
public class UrlUtils {

    // ---- data layer ----

    /** Percent-encodes the UTF-8 bytes of every character but letters, digits and _-!.~'()*; DensityUtils.decode reads it back. */
    public static String encode(String text) {
        return Uri.encode(text);
    }

    // ---- settings and VIP APIs ----

    /** True for an http or https address with a host. */
    public static boolean isValidUrl(String url) {
        return HttpUrl.parse(url) != null;
    }

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    // ---- episodes and playback ----

    /** The scheme, host and port of url ("http://a.com:8080" for "http://a.com:8080/v/1"); "" for no address. */
    public static String getOrigin(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return "";
        }
        String origin = httpUrl.scheme() + "://" + httpUrl.host();
        return httpUrl.port() == HttpUrl.defaultPort(httpUrl.scheme()) ? origin : origin + ":" + httpUrl.port();
    }

    // ---- search and web lists ----

    /** The host of url ("a.com" for "http://a.com/s?q=1"); "" for no address. */
    public static String extractHost(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? "" : httpUrl.host();
    }

    /** The address as a reader sees it: percent-escapes decoded; throws on a malformed escape. */
    public static String formatUrl(String url) throws UnsupportedEncodingException {
        return URLDecoder.decode(url, "UTF-8");
    }
}
