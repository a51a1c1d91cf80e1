/*
 * Loads a page into AgentWeb's WebView through webViewClient, which answers the requests AdBlocker
 * flags with an empty text body and, after each load, updates aliveUrl, title, the address bar
 * and, when the star is shown, collect and history records. onCreate wires the bars and listeners
 * before AgentWeb is created, because both loadPage and the client write to etWebUrl, and webView
 * is taken from AgentWeb only after it is ready. Every button routes through onClick; the menu's
 * toggles mostly reload the page, and two of its items start another screen.
 */
package so.tita.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;

import java.io.ByteArrayInputStream;

import app.tita.ActivityNavigator;
import app.tita.AdBlocker;
import app.tita.CollectCountCallback;
import app.tita.HistoryRecordCallback;
import app.tita.MessageUtils;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TaskListener;
import app.tita.WebDataManager;
import so.tita.common.view.BaseActivity;
import so.tita.data.sql.WebCollectData;
import so.tita.widget.dialog.DialogWebviewSet;

/**
 * The sniff browser: a page in AgentWeb's web view with an address bar, back and forward, the
 * collect star and the web menu, whose sniff item hands the page to WebSnifferActivity. It reads
 * the extras as WebviewX5Activity does: key_string the address, key_boolean_one the navigation
 * bar, key_boolean_two the collect star (and history), key_boolean_3 the menu (else a close
 * button).
 */
public class WebviewAgentActivity extends BaseActivity implements View.OnClickListener {
    public AgentWeb agentWeb;
    public WebView webView;
    public EditText etWebUrl;
    public ImageView ivWebCollect;
    /**
     * From key_boolean_two, true by default; it also gates the collect and history lookups after
     * each load.
     */
    public boolean showCollect;
    /**
     * Flipped by the collect button; CollectCountCallback is given the activity after each load.
     */
    public boolean isCollected;
    /**
     * The page shown and its title.
     */
    public String aliveUrl = "";
    public String title = "N/A";
    /**
     * The address of the last main-frame request; every request, subresources included, is judged
     * against it.
     */
    public String mainFrameUrl = "";

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            aliveUrl = url;
            // Writes the loaded address back into the intent, so later reads of key_string see the
            // page now shown rather than the one opened.
            getIntent().putExtra("key_string", url);
            // An untitled page resets the title to N/A.
            title = TextUtils.isEmpty(view.getTitle()) ? "N/A" : view.getTitle();
            etWebUrl.setText(url);
            if (showCollect) {
                WebDataManager.countWebCollects(url, new CollectCountCallback(WebviewAgentActivity.this));
                if (!PrefsHelper.getBoolean("hide_web_history", false)) {
                    WebDataManager.countWebHistories(url, new HistoryRecordCallback(WebviewAgentActivity.this));
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Set before the block check, so a main-frame request is judged with its own address
            // as the page.
            if (request.isForMainFrame()) {
                mainFrameUrl = request.getUrl().toString();
            }
            if (AdBlocker.instance.shouldBlock(request.getUrl(), mainFrameUrl)) {
                // A blocked request gets an empty text/plain body in UTF-8 instead of going to the
                // network.
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
            }
            return super.shouldInterceptRequest(view, request);
        }
    };

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_agent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no extras: navigation shown, collect shown, menu hidden and therefore close shown;
        // the menu and close buttons are never both visible.
        showCollect = intent.getBooleanExtra("key_boolean_two", true);
        boolean showSettings = intent.getBooleanExtra("key_boolean_3", false);
        findViewById(R.id.llyt_navigation).setVisibility(intent.getBooleanExtra("key_boolean_one", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.rlyt_web_collect).setVisibility(showCollect ? View.VISIBLE : View.GONE);
        findViewById(R.id.rlyt_web_setting).setVisibility(showSettings ? View.VISIBLE : View.GONE);
        findViewById(R.id.rlyt_web_close).setVisibility(showSettings ? View.GONE : View.VISIBLE);
        // All five get the listener, visible or not.
        for (int id : new int[]{R.id.rlyt_web_back, R.id.rlyt_web_forward, R.id.rlyt_web_collect, R.id.rlyt_web_setting, R.id.rlyt_web_close}) {
            findViewById(id).setOnClickListener(this);
        }
        ivWebCollect = findViewById(R.id.iv_web_collect);
        etWebUrl = findViewById(R.id.et_web_url);
        // an address typed into the bar is opened with the keyboard's go key
        etWebUrl.setOnEditorActionListener((v, actionId, event) -> {
            loadPage(v.getText().toString().trim());
            return true;
        });
        // AgentWeb places its own WebView in llyt_web at full size, with its default progress
        // indicator.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.llyt_web), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready();
        // webView is null until this line; onBackPressed checks for that.
        webView = agentWeb.getWebCreator().getWebView();
        // Applied before the first load, so the saved no-picture setting holds from the first
        // page.
        setNoPicture(PrefsHelper.getBoolean("web_no_pic", false));
        loadPage(intent.getStringExtra("key_string"));
    }

    /**
     * An empty address opens nothing and leaves the bar for the user to type one.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            etWebUrl.requestFocus();
            return;
        }
        // The bar shows the requested address at once; onPageFinished later replaces it with the
        // address actually loaded.
        etWebUrl.setText(url);
        agentWeb.go(url);
    }

    public void setNoPicture(boolean noPicture) {
        WebSettings settings = webView.getSettings();
        // No-picture on both stops automatic image loading and blocks network images; off restores
        // both.
        settings.setLoadsImagesAutomatically(!noPicture);
        settings.setBlockNetworkImage(noPicture);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_web_back:
                // Back and forward do nothing when there is no history in that direction.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.rlyt_web_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.rlyt_web_collect:
                // Until the first load finishes aliveUrl is empty and only a toast is shown.
                if (TextUtils.isEmpty(aliveUrl)) {
                    MessageUtils.showToast(this, "请先等待页面加载完成");
                } else if (isCollected) {
                    // The flag and icon change at once; the delete is keyed by aliveUrl.
                    isCollected = false;
                    WebDataManager.deleteWebCollect(aliveUrl);
                    ivWebCollect.setImageResource(R.drawable.ic_star_off);
                } else {
                    isCollected = true;
                    ivWebCollect.setImageResource(R.drawable.ic_star_on);
                    // Saved in the background with the flag false and the current time;
                    // listen(null) attaches no callback.
                    new WebCollectData(title, aliveUrl, false, System.currentTimeMillis()).saveAsync().listen(null);
                }
                break;
            case R.id.rlyt_web_setting:
                showMenu();
                break;
            case R.id.rlyt_web_close:
                finish();
                break;
        }
    }

    public void showMenu() {
        // A new menu each time, with a listener bound to this activity's web view.
        DialogWebviewSet menu = new DialogWebviewSet(this);
        menu.listener = new DialogWebviewSet.WebviewSetListener() {
            @Override
            public void onAdbToggle(boolean prevStatus) {
                // Only reloads; prevStatus is not used here.
                webView.reload();
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onHomeClick() {
                // switches to the X5 browser on the same page
                ActivityNavigator.openWebX5Options(WebviewAgentActivity.this, aliveUrl, true, true);
                // Finished after starting the X5 screen, so back does not return to this one.
                finish();
            }

            @Override
            public void onReloadClick() {
                webView.reload();
            }

            @Override
            public void onNoPicToggle(boolean nowStatus) {
                // The new setting is applied before the reload so the reloaded page follows it.
                setNoPicture(nowStatus);
                webView.reload();
            }

            @Override
            public void onHistoryToggle(boolean prevStatus) {
                // Only reloads; prevStatus is not used here.
                webView.reload();
            }

            @Override
            public void onSettingsClick() {
                // This screen is not finished, so back from the sniffer returns here.
                ActivityNavigator.openWebSniffer(WebviewAgentActivity.this, aliveUrl, true);
            }
        };
        menu.show();
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before AgentWeb has supplied webView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // AgentWeb's lifecycle hook is told first, then the base class tears down.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
