/*
 * Shows web search results for a keyword in an embedded AgentWeb view and loads them only when the
 * fragment is visible. initData reads a URL template and a keyword from the arguments and creates
 * the web view. loadPage substitutes the encoded keyword into the template and builds AgentWeb
 * once, or reloads when reloadPending is set. The shared client keeps links on the current search
 * host in this view, opens other http links in a separate screen and passes each request through
 * AdBlocker. onDestroyView tears AgentWeb down so that a later loadPage rebuilds it.
 */
package so.tita.view.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.NestedScrollAgentWebView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import app.tita.AdBlocker;
import app.tita.ActivityNavigator;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.TextBuilder;
import app.tita.UrlUtils;
import so.tita.common.view.BaseFragment;

public class WebSoFragment
    extends BaseFragment<TaskListener>
{
    /**
     * Each template holds a {search} placeholder of the kind that loadPage replaces with the
     * encoded keyword, plus fixed query text after it.
     */
    public static String sogouUrlTemplate = "https://wap.sogou.com/web/searchList.jsp?keyword={search} 在线播放";
    public static String baiduUrlTemplate = "https://m.baidu.com/s?word={search} 在线播放";
    public static String duckDuckGoUrlTemplate = "https://www.dogedoge.com/results?q={search} 在线播放";
    public static String mijisouUrlTemplate = "https://m.mijisou.com/?q={search}+在线播放&category_general=on&time_range=&language=zh-CN&pageno=1";
    public static String smcnUrlTemplate = "https://m.sm.cn/s?from=cs&q={search} 在线播放";
    /**
     * Last URL loaded, or seen on the search host; searchHost is derived from it.
     */
    public String currentUrl;
    public String keyword;
    @BindView(2131296632)
    public LinearLayout llytRoot;
    public AgentWeb agentWeb;
    /**
     * True once AgentWeb exists; onDestroyView resets it so the next loadPage builds a fresh one.
     */
    public boolean initialized = false;
    /**
     * When set on an already built view, loadPage reloads with the current template and keyword,
     * then clears it.
     */
    public boolean reloadPending;
    public NestedScrollAgentWebView webView;
    public String urlTemplate;
    /**
     * Empty until loadPage runs. While it is empty, every host check below fails, so all http
     * links leave this view.
     */
    public String searchHost = "";
    public WebViewClient webViewClient = new WebViewClient() {
        // One zero-length stream serves as the body of every blocked response.
        private final InputStream emptyStream = new ByteArrayInputStream(new byte[0]);
        // Top-level page URL given to AdBlocker as context for subresource requests; only
        // main-frame requests update it.
        private String mainFrameUrl = "";

        // Only URLs that contain the current host update currentUrl, and the host is then derived
        // again from that URL.
        public void onPageFinished(WebView view, String url) {
            if ((!TextUtils.isEmpty(searchHost)) && (url.contains(searchHost)))
            {
                currentUrl = url;
                searchHost = UrlUtils.extractHost(url);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if ((!TextUtils.isEmpty(searchHost)) && (url.contains(searchHost)))
            {
                currentUrl = url;
                searchHost = UrlUtils.extractHost(url);
            }
        }

        // Returning true in every case means the web view never navigates on its own. Same-host
        // URLs are loaded here explicitly, other http(s) URLs open a separate screen chosen by the
        // web_type_def preference (0 picks the agent screen, anything else the X5 one), and other
        // schemes are ignored.
        @Override
        @RequiresApi(api=21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            if ((!TextUtils.isEmpty(searchHost)) && (request.getUrl().toString().contains(searchHost)))
            {
                view.loadUrl(request.getUrl().toString());
            } else if (request.getUrl().toString().startsWith("http"))
            {

                if (PrefsHelper.getInt("web_type_def") == 0) {
                    ActivityNavigator.openWebAgentWithFlag(context, request.getUrl().toString(), true);
                } else {
                    ActivityNavigator.openWebX5Options(context, request.getUrl().toString(), true, true);
                }
            }
            return true;
        }

        // Overload used by older platform versions, with the same three-way rule as the
        // request-based one.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ((!TextUtils.isEmpty(searchHost)) && (url.contains(searchHost)))
            {
                view.loadUrl(url);
            } else if (url.startsWith("http")) {
                if (PrefsHelper.getInt("web_type_def") == 0) {
                    ActivityNavigator.openWebAgentWithFlag(context, url, true);
                } else {
                    ActivityNavigator.openWebX5Options(context, url, true, true);
                }
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Without an AdBlocker instance every request goes through untouched.
            if (AdBlocker.instance != null) {
                if (request.isForMainFrame()) {
                    mainFrameUrl = request.getUrl().toString();
                }
                // Blocked requests are answered with an empty body
                if (AdBlocker.instance.shouldBlock(request.getUrl(), mainFrameUrl)) {
                    TextBuilder.of("※ blocked:").append(request.getUrl()).toString();
                    return new WebResourceResponse("text/plain", "UTF-8", emptyStream);
                }
                TextBuilder.of("  unblocked:").append(request.getUrl()).toString();
            }
            // The default implementation returns null, which lets the web view fetch the resource
            // normally.
            return super.shouldInterceptRequest(view, request);
        }
    };

    /**
     * On the first call it builds AgentWeb and loads the URL. On later calls it reloads only if
     * reloadPending is set, and otherwise it does nothing but derive the host again.
     */
    public final void loadPage() {
        if (!initialized) {
            initialized = true;
            // Only the keyword is encoded, not the template. For example, a keyword of a b becomes
            // a%20b in place of {search}.
            currentUrl = urlTemplate.replace("{search}", Uri.encode(keyword));
            // MATCH_PARENT both ways makes the web view fill llytRoot.
            agentWeb = AgentWeb.with(this).setAgentWebParent(llytRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator().interceptUnkownUrl().setWebView(webView).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).setWebViewClient(webViewClient).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).createAgentWeb().ready().go(currentUrl);
            WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDisplayZoomControls(false);
        } else if (reloadPending) {
            // Stops the page in progress so it cannot finish after the new search URL starts.
            agentWeb.getWebCreator().getWebView().stopLoading();
            currentUrl = urlTemplate.replace("{search}", Uri.encode(keyword));
            agentWeb.getWebCreator().getWebView().loadUrl(currentUrl);
            reloadPending = false;
        }
        // Runs on every call, so link routing always follows the host of currentUrl.
        searchHost = UrlUtils.extractHost(currentUrl);
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 2131492961;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires arguments holding both keys; the template must contain {search} for the keyword
        // to appear.
        urlTemplate = getArguments().getString("key_string");
        keyword = getArguments().getString("key_string_one");
        // Created here but attached only when loadPage hands it to AgentWeb.
        webView = new NestedScrollAgentWebView(context);
        // If the fragment is hidden now, setUserVisibleHint starts the load once it becomes
        // visible.
        if (getUserVisibleHint()) {
            loadPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (agentWeb != null) {
            // Clearing initialized makes the next visible loadPage build a new AgentWeb instead of
            // reloading a destroyed one.
            agentWeb.getWebLifeCycle().onDestroy();
            initialized = false;
            agentWeb = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, when llytRoot is still unbound; initData
        // covers that case once the view is created.
        if ((isVisibleToUser) && (viewCreated)) {
            loadPage();
        }
    }
}
