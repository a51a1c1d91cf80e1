/*
 * Loads one page in an X5 WebView and watches each resource request it makes; the addresses
 * DialogParse.isMedia accepts are posted to the main thread and kept once each in videoUrls, with
 * their count shown on the sniff button. onPageFinished records pageUrl and pageTitle, hands the
 * address to WebCollectCallback and, unless the preference hides history, to HistoryCountCallback,
 * and may open the list by itself. The collect button flips the collected flag and stores or
 * deletes the collect for pageUrl. Back steps through the web view's history before leaving the
 * screen.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import app.tita.CacheDownloadClickListener;
import app.tita.HistoryCountCallback;
import app.tita.MessageUtils;
import app.tita.PlainWebViewClient;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TaskListener;
import app.tita.WebCollectCallback;
import app.tita.WebDataManager;
import so.tita.common.view.BaseActivity;
import so.tita.data.sql.WebCollectData;
import so.tita.utils.sniffer.dialog.DialogParse;

/**
 * Shows a page (key_string) and keeps the media addresses that it loads; the sniff button lists
 * them, and a chosen one can be cached or handed to another app (CacheDownloadClickListener).
 * With key_boolean the list opens by itself once the page has loaded and something was found.
 */
public class WebSnifferActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The position of each label is the index CacheDownloadClickListener receives as which, so the
     * order matters to it.
     */
    public static final String[] VIDEO_ACTIONS = {"缓存", "UC浏览器播放", "QQ浏览器播放", "其他播放器", "M3U8 Loader下载", "IDM下载"};

    public WebView webView;
    public TextView tvWebUrl;
    public TextView tvSniff;
    public ImageView ivWebCollect;
    public boolean collected;
    public boolean showOnLoad;
    /**
     * Stays empty until the first page finishes loading; the collect button waits for it.
     */
    public String pageUrl = "";
    /**
     * Replaced only by a non-empty title, so an untitled page keeps the previous page's title, or
     * N/A if none.
     */
    public String pageTitle = "N/A";
    /**
     * Read and written only on the main thread: additions arrive through runOnUiThread.
     */
    public final List<String> videoUrls = new ArrayList<>();

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_sniffer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False unless the caller asked for the list to open on load.
        showOnLoad = getIntent().getBooleanExtra("key_boolean", false);
        tvWebUrl = findViewById(R.id.tv_web_url);
        tvSniff = findViewById(R.id.tv_sniff);
        ivWebCollect = findViewById(R.id.iv_web_collect);
        for (int id : new int[]{R.id.tv_sniff, R.id.rlyt_web_collect, R.id.rlyt_web_close}) {
            findViewById(id).setOnClickListener(this);
        }
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PlainWebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // This callback can run off the main thread, so the address is added on the UI
                // thread, where videoUrls and the button label are touched.
                if (DialogParse.isMedia(url)) {
                    runOnUiThread(() -> addVideoUrl(url));
                }
                // Nothing is blocked; media requests load as usual and are only noted.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageUrl = url;
                if (!TextUtils.isEmpty(view.getTitle())) {
                    pageTitle = view.getTitle();
                }
                tvWebUrl.setText(url);
                // WebCollectCallback is given the activity after each finished load, for the
                // address just loaded.
                WebDataManager.countWebCollects(url, new WebCollectCallback(WebSnifferActivity.this));
                if (!PrefsHelper.getBoolean("hide_web_history", false)) {
                    WebDataManager.countWebHistories(url, new HistoryCountCallback(WebSnifferActivity.this));
                }
                // Checked after every finished load, so with key_boolean the list appears again
                // after each later load, back navigation included, as long as some address was
                // found.
                if (showOnLoad && !videoUrls.isEmpty()) {
                    showVideoUrls();
                }
            }
        });
        String url = getIntent().getStringExtra("key_string");
        // With no address the screen stays open with a blank page and an empty list.
        if (TextUtils.isEmpty(url)) {
            MessageUtils.showToast(this, "网址为空");
            return;
        }
        tvWebUrl.setText(url);
        webView.loadUrl(url);
    }

    public void addVideoUrl(String url) {
        // Duplicates are ignored; the third distinct address sets the label to 嗅探(3).
        if (!videoUrls.contains(url)) {
            videoUrls.add(url);
            tvSniff.setText("嗅探(" + videoUrls.size() + ")");
        }
    }

    /**
     * Lists the media addresses found; choosing one offers what can be done with it.
     */
    public void showVideoUrls() {
        if (videoUrls.isEmpty()) {
            MessageUtils.showToast(this, "未嗅探到视频");
            return;
        }
        // The first dialog picks an address by position, the second is titled with it and offers
        // VIDEO_ACTIONS for it.
        new AlertDialog.Builder(this)
                .setTitle("嗅探到的视频")
                .setItems(videoUrls.toArray(new String[0]), (dialog, which) -> new AlertDialog.Builder(this)
                        .setTitle(videoUrls.get(which))
                        .setItems(VIDEO_ACTIONS, new CacheDownloadClickListener(this, videoUrls.get(which)))
                        .show())
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sniff:
                showVideoUrls();
                break;
            case R.id.rlyt_web_collect:
                if (TextUtils.isEmpty(pageUrl)) {
                    MessageUtils.showToast(this, "请先等待页面加载完成");
                } else if (collected) {
                    // The flag and icon change at once; the delete is keyed by pageUrl.
                    collected = false;
                    WebDataManager.deleteWebCollect(pageUrl);
                    ivWebCollect.setImageResource(R.drawable.ic_web_collect_false);
                } else {
                    collected = true;
                    ivWebCollect.setImageResource(R.drawable.ic_web_collect_true);
                    // Saved in the background with the flag false and the current time;
                    // listen(null) attaches no completion callback.
                    new WebCollectData(pageTitle, pageUrl, false, System.currentTimeMillis()).saveAsync().listen(null);
                }
                break;
            case R.id.rlyt_web_close:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base class finishes tearing down.
        webView.destroy();
        super.onDestroy();
    }
}
