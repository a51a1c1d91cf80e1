package so.tita.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.tita.MessageUtils;
import app.tita.PlayListener;
import app.tita.R;
import app.tita.TaskListener;

/**
 * A screen that plays in an X5 web view (R.id.X5WebView of its layout). Pages given before the X5
 * core has reported its start are kept in htmlContent and loaded then. The sniff dialog's answer
 * reaches onPlayRequested.
 */
public abstract class BaseWebActivity extends AppCompatActivity implements PlayListener {
    public Context context;
    public TaskListener presenter;
    public WebView webView;
    /**
     * The last page given to the web view.
     */
    public String htmlContent;
    public boolean webViewReady;

    public abstract TaskListener createPresenter();

    public abstract int getLayoutId();

    public abstract boolean isFullScreen();

    public abstract void onPageFinished();

    public abstract void showLoadError();

    public abstract void pauseWebExtension();

    public abstract void resumeWebExtension();

    /**
     * The sniff dialog found the address of key; type is the target the click asked for.
     */
    public abstract void onPlayRequested(String key, String videoTitle, int videoType, String playUrl);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setCallback(this);
        }
        initPlayer(savedInstanceState);
    }

    public void initPlayer(Bundle savedInstanceState) {
        setupWebView((WebView) findViewById(R.id.X5WebView));
        webViewReady = QbSdk.isTbsCoreInited();
        if (!webViewReady) {
            QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean x5) {
                    webViewReady = true;
                    if (htmlContent != null && webView != null) {
                        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
                    }
                }
            });
        }
    }

    /**
     * True once the X5 core has started and pages can be loaded.
     */
    public boolean isWebViewReady() {
        return webViewReady;
    }

    public void setupWebView(WebView view) {
        webView = view;
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The player page starts its video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                BaseWebActivity.this.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showLoadError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeWebExtension();
    }

    @Override
    protected void onPause() {
        pauseWebExtension();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
        }
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * The page pauses while the sniff dialog is open.
     */
    @Override
    public void onSniffStart() {
        pauseWebExtension();
    }

    /**
     * A new address is coming: the old page stops loading.
     */
    @Override
    public void onSniffConfirm() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void onSniffCancel() {
        MessageUtils.showToast(context, "已取消解析");
    }

    @Override
    public void onSniffClosed() {
        resumeWebExtension();
    }

    @Override
    public void onSniffSelected(String key, String title, int target, String playUrl) {
        onPlayRequested(key, title, target, playUrl);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
