/*
 * Loads a page in an offscreen Tencent X5 WebView and searches its HTML for a playable video
 * address. Page source arrives through the JavaScript bridge registered as local_obj. parseSource
 * first takes a video element's src, resolving relative values against baseUrl. Failing that, it
 * wraps the last suitable iframe in a generated page. Depending on loadCount and loadLimit, that
 * page is either handed back as the result or loaded into the WebView, whose iframe body then
 * returns through local_obj.iframe for another pass. Each ending path clears sourceLoaded and
 * calls onResult or onFailed when a callback is set. releaseWebView tears the view down.
 */
package app.tita;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

import so.tita.utils.sniffer.dialog.DialogParse;

public class SnifferWebHelper implements DialogContract {
    public Activity activity;

    public String title = "";
    public String extraUrl = "";
    public String pageUrl = "";
    public String siteName;
    public String headerUrl;
    /**
     * Assigned after construction; while it is null, every outcome of parseSource is dropped
     * silently.
     */
    public DialogParse.Callback callback;
    public int parseType;

    /**
     * Lets showSource parse only the first usable page source; each finished parse that reaches
     * the callback resets it so a new source can be taken.
     */
    public boolean sourceLoaded = false;
    public boolean dataLoading;
    public boolean autoPlay;
    public String iframeUrl = "";
    public String videoUrl = "";
    public String baseUrl = "";
    public WebView webView;
    /**
     * Counts the wrapper pages built. With loadLimit 1, the first wrapper raises loadCount to 1
     * and is returned as the result rather than loaded, so the WebView reload branch runs only if
     * loadLimit is raised.
     */
    public int loadCount = 0;
    public int loadLimit = 1;

    public SnifferWebHelper(Activity activity, String pageUrl, String extraUrl, String headerUrl, String workName, String siteName, int type, boolean autoPlay) {
        this.activity = activity;
        this.extraUrl = extraUrl;
        this.pageUrl = pageUrl;
        this.autoPlay = autoPlay;
        this.title = workName;
        this.siteName = siteName;
        this.headerUrl = headerUrl;
        this.parseType = type;
        webView = new WebView(activity);
        // The bridge is exposed to page scripts as local_obj, the same name the generated wrapper
        // page calls back into.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        // Images are neither shown nor fetched, since only the HTML source is needed.
        settings.setLoadsImagesAutomatically(false);
        settings.setBlockNetworkImage(true);

        RefererWebViewClient webViewClient = new RefererWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        String url = this.pageUrl;
        // baseUrl starts as the page URL and relative video src values are resolved against it
        // until an absolute iframe src replaces it with its scheme and host.
        baseUrl = url;
    }

    /**
     * Static entry point that takes the helper explicitly; the bridge calls it on the UI thread. A
     * null or empty source fails at once.
     */
    public static void parseSource(SnifferWebHelper event, String source) {
        if (TextUtils.isEmpty(source)) {
            if (event.callback != null) {
                event.sourceLoaded = false;
                event.callback.onFailed(event.parseType);
            }
            return;
        }
        boolean handled = false;
        try {
            Document document = Jsoup.parse(source);
            // Only the first video element in document order is used, and only when it has a src
            // attribute.
            Element video = document.select("video").first();
            if (video != null && video.hasAttr("src")) {
                event.videoUrl = video.attr("src");
                if (TextUtils.isEmpty(event.videoUrl)) {
                    if (event.callback != null) {
                        event.sourceLoaded = false;
                        event.callback.onFailed(event.parseType);
                    }
                    handled = true;
                } else {
                    if (!event.videoUrl.startsWith("http")) {
                        event.videoUrl = new URL(new URL(event.baseUrl), event.videoUrl).toString();
                    }
                    if (event.callback != null) {
                        event.sourceLoaded = false;
                        event.callback.onResult(event.parseType, event.videoUrl);
                    }
                    handled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!handled) {
            // With the defaults, a second pass (loadCount already 1) ends here as a failure
            // instead of wrapping again.
            if (event.loadCount == event.loadLimit) {
                if (event.callback != null) {
                    event.sourceLoaded = false;
                    event.callback.onFailed(event.parseType);
                }
                return;
            }
            Document doc = Jsoup.parse(source);
            String src = "";
            Elements iframes = doc.select("iframe");
            // the last full-width, visible iframe wins
            for (Element iframe : iframes) {
                // result unused; fails when pageUrl is null
                event.pageUrl.hashCode();
                // A candidate needs width exactly "100%" and a height other than "0%", "0" or
                // "0px"; a width written as "100" or "100 %" does not match.
                if (iframe.hasAttr("width") && iframe.hasAttr("height") && iframe.hasAttr("src") && iframe.attr("width").equals("100%") && !iframe.attr("height").equals("0%")
                            && !iframe.attr("height").equals("0") && !iframe.attr("height").equals("0px")) {
                        String frameUrl = iframe.attr("src");
                        src = frameUrl;
                        if (!TextUtils.isEmpty(frameUrl) && frameUrl.endsWith("html")) {
                            src = frameUrl;
                        }
                }
            }
            if (!TextUtils.isEmpty(src)) {
                if (src.startsWith("http")) {
                    Pattern compile = Pattern.compile("^(http|https)://[^/]+");
                            Matcher matcher = compile.matcher(src);
                    if (matcher.find()) {
                        event.baseUrl = matcher.group(0);
                    }
                }
                // The count is raised before the limit checks below, so the first wrapper already
                // counts as load 1.
                event.loadCount++;
                // wrapper page that reports the iframe's body back through local_obj.iframe
                StringBuilder css = new StringBuilder("<!DOCTYPE html>\n")
                        .append("<html>\n")
                        .append("  <head>\n")
                        .append("    <meta charset=\"UTF-8\">\n")
                        .append("    <title>")
                        .append(escapeHtml(event.title))
                        .append("-")
                        .append(escapeHtml(event.siteName))
                        .append("</title>\n")
                        .append("    <style type=\"text/css\">  \n")
                        .append("    html,body {  \n")
                        .append("     padding: 0px;  \n")
                        .append("     margin: 0px;  \n")
                        .append("     color:#000000;  \n")
                        .append("     width: 100%;  \n")
                        .append("     height: 100%;  \n")
                        .append("    }  \n")
                        .append("    </style>  \n")
                        .append("  </head>\n")
                        .append("  <body>\n")
                        .append("<script type=\"text/javascript\">\n")
                        .append("            function documentIsReady() {\n")
                        .append("                setTimeout(\"local_obj.iframe(document.getElementById('cciframe').contentWindow.document.body.innerHTML)\",2000);\n")
                        .append("            }\n")
                        .append(" </script>\n");
                String iframeTag = "<iframe id=\"cciframe\" name=\"cciframe\" onload=\"documentIsReady(this)\" width=\"100%\" height=\"100%\" src=\"" + escapeHtml(src) + "\" frameborder=\"0\" border=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"no\"></iframe>\n";
                css.append(iframeTag);
                String html = css.append("  </body>\n</html>").toString();
                // Only the first iframe found across all passes is kept here.
                if (TextUtils.isEmpty(event.iframeUrl)) {
                    event.iframeUrl = src;
                }
                // At the limit the wrapper HTML itself goes to onResult, so a callback may receive
                // either a video URL or a full HTML page.
                if (event.loadCount == event.loadLimit) {
                    {
                        if (event.callback != null) {
                            event.sourceLoaded = false;
                            event.callback.onResult(event.parseType, html);
                        }
                        return;
                    }
                } else if (event.loadCount < event.loadLimit) {
                    // Below the limit the wrapper is loaded with pageUrl as its base. About two
                    // seconds after the iframe loads, its body re-enters parseSource through
                    // local_obj.iframe.
                    event.dataLoading = false;
                    event.webView.stopLoading();
                    event.webView.loadDataWithBaseURL(event.pageUrl, html, "text/html", "utf-8", null);
                    return;
                }

                // Reached only when loadCount has already passed loadLimit.
                if (event.callback != null) {
                    event.sourceLoaded = false;
                    event.callback.onFailed(event.parseType);
                }
                return;
            }

            {
                {
                    // No matching iframe was found, so the attempt fails.
                    if (event.callback != null) {
                        event.sourceLoaded = false;
                        event.callback.onFailed(event.parseType);

                        return;
                    }
                    return;
                }
            }
        }
        return;
    }

    private static String escapeHtml(String value) {
        // A null value becomes the text "null", the same as plain string concatenation would give.
        if (value == null) {
            return "null";
        }
        return Entities.escape(value, new Document.OutputSettings());
    }

    /**
     * Blanks the page and clears cache and history before detaching and destroying the view. The
     * inner catch lets destroy still run if detaching fails. The webView field keeps pointing at
     * the destroyed view afterwards.
     */
    public void releaseWebView() {
        sourceLoaded = false;
        if (webView != null) {
            try {
                webView.loadUrl("about:blank");
                webView.clearCache(true);
                webView.clearHistory();
                webView.setWebChromeClient(null);
                webView.stopLoading();
                try {
                    if (webView.getParent() != null) {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void showSource(final String source) {
            // Bridge calls arrive off the UI thread, so parsing is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!sourceLoaded) {
                        // An empty source or a bare empty html document is ignored and leaves
                        // sourceLoaded false, so a later call can still be parsed.
                        if (!TextUtils.isEmpty(source)
                                && !source.equals("<html><head></head><body></body></html>")) {
                            sourceLoaded = true;
                            SnifferWebHelper.parseSource(SnifferWebHelper.this, source);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void iframe(final String src) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SnifferWebHelper.parseSource(SnifferWebHelper.this, src);
                }
            });
        }
    }


}
