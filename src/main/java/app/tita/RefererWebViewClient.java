/*
 * WebView client that reloads every navigation itself with a Referer header taken from a shared
 * SnifferWebHelper. While that helper's dataLoading flag is set, it pulls each finished page's
 * HTML back into Java through a JavaScript bridge.
 */
package app.tita;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class RefererWebViewClient extends WebViewClient {
    public final SnifferWebHelper config;

    public RefererWebViewClient(SnifferWebHelper config) {
        this.config = config;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("www.baidu.com")) {
            return true;
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", config.headerUrl);
            view.loadUrl(url, extraHeaders);
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.getUrl().toString().contains("www.baidu.com")) {
            return true;
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", config.headerUrl);
            view.loadUrl(request.getUrl().toString(), extraHeaders);
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The injected script waits 3000 ms and then hands the html element's whole markup to
        // window.local_obj.showSource, so that JavaScript interface must be registered on the
        // view.
        if(config.dataLoading) {
            view.loadUrl("javascript:setTimeout(\"window.local_obj.showSource('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>')\",3000);");
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes any page with a certificate error fail to load instead of going ahead.
        handler.cancel();
    }
}
