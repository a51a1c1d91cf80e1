package app.tita;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import retrofit2.Retrofit;

/**
 * Shared static helpers.
 */
public class DensityUtils {

    // ---- XPath engine (rule) ----

    public static XpathExpression parseExpression(String xpath) {
        return new XpathExpression(xpath);
    }

    /**
     * The element siblings after the element, in document order; null for an element without parent.
     */
    public static Elements followingSiblings(Element element) {
        Element parent = element.parent();
        if (parent == null) {
            return null;
        }
        Elements children = parent.children();
        return new Elements(children.subList(children.indexOf(element) + 1, children.size()));
    }

    /**
     * The element siblings before the element, in document order; null for an element without parent.
     */
    public static Elements getPrecedingSiblings(Element element) {
        Element parent = element.parent();
        if (parent == null) {
            return null;
        }
        Elements children = parent.children();
        return new Elements(children.subList(0, children.indexOf(element)));
    }

    // ---- streams (lib) ----

    /**
     * True for the AssertionError that Android throws from a socket's getsockname, which is an I/O failure.
     */
    public static boolean isAssertionRethrowable(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }

    // ---- data layer: stored values and share links ----

    /**
     * Reads back what UrlUtils.encode wrote (percent-encoded UTF-8). Other text, such as a plain
     * URL, holds characters that the encoding never leaves (':', '/', '?', ' ', ...) and is
     * returned unchanged, as is text with a '%' that starts no escape.
     */
    public static String decode(String text) {
        if (text == null || !text.matches("[A-Za-z0-9_!.~'()*%-]*")) {
            return text;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * A JSON object whose string values were written by UrlUtils.encode (a shared source, see
     * WebSourceData.toCustomJson), with those values decoded. Throws on text that is not a JSON
     * object.
     */
    public static String process(String json) {
        JSONObject object = JSON.parseObject(json);
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (entry.getValue() instanceof String) {
                entry.setValue(decode((String) entry.getValue()));
            }
        }
        return object.toJSONString();
    }


    // ---------------------------------------------------------------- dimensions

    /**
     * dp to pixels with the screen's density.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * dp to pixels with the density of the given context's display.
     */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int dipToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- HTTP

    /**
     * The services answer on the main thread, where their callbacks touch views.
     */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * A service on the host of baseUrl: requests carry the user agent (the default when empty)
     * and, when withReferer is set, baseUrl as Referer; a failed response is tried once more.
     */
    public static IApiService createService(String baseUrl, String userAgent, boolean withReferer) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(userAgent, null, withReferer ? baseUrl : null))
                .addInterceptor(new RetryInterceptor(1))
                .hostnameVerifier(new PlatformHostnameVerifier())
                .build();
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(baseUrl).resolve("/"))
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .build()
                .create(IApiService.class);
    }

    public static IApiService createService(String baseUrl, boolean withReferer) {
        return createService(baseUrl, null, withReferer);
    }

    public static IApiService createApi(String baseUrl, boolean withReferer) {
        return createService(baseUrl, null, withReferer);
    }

    public static IApiService createRequest(String baseUrl, String userAgent, boolean withReferer) {
        return createService(baseUrl, userAgent, withReferer);
    }

    public static IApiService createClient(String baseUrl, String userAgent, boolean withReferer) {
        return createService(baseUrl, userAgent, withReferer);
    }

    public static IApiService buildClient(String baseUrl, String userAgent, boolean withReferer) {
        return createService(baseUrl, userAgent, withReferer);
    }

    public static IApiService buildPostClient(String baseUrl, String userAgent, boolean withReferer) {
        return createService(baseUrl, userAgent, withReferer);
    }

    public static IApiService buildApi(String baseUrl, String userAgent, boolean withReferer) {
        return createService(baseUrl, userAgent, withReferer);
    }

    public static IApiService getRetrofitService(String baseUrl, String userAgent, boolean withReferer) {
        return createService(baseUrl, userAgent, withReferer);
    }

    // ---------------------------------------------------------------- soft keyboard and fields

    /**
     * Hides the soft keyboard that the view has; host is the input manager to use, or anything
     * else when the view's own context should give it.
     */
    public static void hideSoftInput(Object host, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = host instanceof InputMethodManager ? (InputMethodManager) host
                : (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Object host, View view) {
        hideSoftInput(host, view);
    }

    public static void hideInput(Object host, View view) {
        hideSoftInput(host, view);
    }

    /**
     * Empties the field.
     */
    public static void clearText(Object host, EditText editText) {
        editText.setText("");
    }

    /**
     * Pastes the clipboard into the field, replacing its text.
     */
    public static void pasteInto(Object host, EditText editText) {
        editText.selectAll();
        editText.onTextContextMenuItem(android.R.id.paste);
    }

    // ---------------------------------------------------------------- popups

    /**
     * Where a popup with the content view goes next to the anchor, as {x, y} on the screen: at the
     * right edge of the screen, below the anchor, or above it when there is no room below.
     */
    public static int[] calculatePopupLocation(View anchor, View content) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = content.getMeasuredHeight();
        int width = content.getMeasuredWidth();
        boolean above = metrics.heightPixels - anchorLocation[1] - anchor.getHeight() < height;
        int[] position = new int[2];
        position[0] = metrics.widthPixels - width;
        position[1] = above ? anchorLocation[1] - height : anchorLocation[1] + anchor.getHeight();
        return position;
    }

    public static int[] calculatePopWindowPos(View anchor, View content) {
        return calculatePopupLocation(anchor, content);
    }

    // ---------------------------------------------------------------- sizes, files, network, text

    /**
     * A byte count as B, KB, MB or GB, e.g. 1536 -> "1.50KB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /**
     * Deletes the folder with everything in it (or the file); true when it is gone.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return dir.delete();
    }

    /**
     * This device's first IPv4 address on a network other than loopback; null without one.
     */
    public static InetAddress getLocalIpAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The UTF-8 text of a fixed-size receive buffer, up to its first zero byte and without the
     * marker that ends each message of the LAN transfer.
     */
    public static String bytesToString(byte[] buffer) {
        int length = 0;
        while (length < buffer.length && buffer[length] != 0) {
            length++;
        }
        String text = new String(buffer, 0, length, StandardCharsets.UTF_8);
        int end = text.indexOf("    \neofeof    \neofeof");
        return end < 0 ? text : text.substring(0, end);
    }

    public static String decodeBytes(byte[] buffer) {
        return bytesToString(buffer);
    }

    // ---- web sources ----

    /**
     * The JSON object or array in the text, without what stands before or after it (a byte-order
     * mark, a callback name and its parentheses); text with neither comes back trimmed.
     */
    public static String unwrapJson(String text) {
        text = text.trim();
        int start = -1;
        int end = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' || c == '[') {
                start = i;
                end = text.lastIndexOf(c == '{' ? '}' : ']');
                break;
            }
        }
        return start < 0 || end < start ? text : text.substring(start, end + 1);
    }
}
