/*
 * Shows one web page in an X5 WebView under a toolbar with a URL bar, back and forward buttons, an
 * ad-block badge, a collect star, and either a settings or a close button. initArguments reads the
 * launch bundle into pageUrl and the show flags, sets which toolbar parts are visible, then loads
 * the page through reloadPage. openUrl records a page that has been reached: it updates the URL
 * fields, title, badge and host intent, then asynchronously sets the star from a collect count and
 * adds or refreshes a history record. onViewClicked handles every toolbar tap, and the collect
 * toggle needs currentUrl, which openUrl sets, before it does anything.
 */
package so.tita.view.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;

import org.litepal.crud.callback.CountCallback;

import app.tita.R;
import app.tita.TextBuilder;
import app.tita.WebDataManager;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseWebFragment;
import so.tita.data.sql.WebCollectData;
import so.tita.data.sql.WebHistoryData;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.MessageUtils;
import app.tita.ActivityNavigator;
import so.tita.widget.dialog.DialogWebviewSet;

public class WebviewX5Fragment extends BaseWebFragment {

    /**
     * The address that reloadPage loads and that removal from the collection is keyed on; openUrl
     * replaces it with each page reached.
     */
    public String pageUrl;
    /**
     * Stays null until openUrl runs, so the collect button refuses to act before then; openUrl
     * always assigns it the same value as pageUrl.
     */
    public String currentUrl;

    @BindView(R.id.rlyt_adb)
    public RelativeLayout rlytADB;
    @BindView(R.id.tv_adb)
    public TextView tvADB;
    @BindView(R.id.tv_web_url)
    public TextView tvWebUrl;
    @BindView(R.id.pBar)
    public ProgressBar pBar;
    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.llyt_navigation)
    public LinearLayout llytNavigation;
    @BindView(R.id.rlyt_web_back)
    public RelativeLayout rlytWebBack;
    @BindView(R.id.iv_web_back)
    public ImageView ivWebBack;
    @BindView(R.id.rlyt_web_forward)
    public RelativeLayout rlytWebForward;
    @BindView(R.id.iv_web_forward)
    public ImageView ivWebForward;
    @BindView(R.id.rlyt_web_collect)
    public RelativeLayout rlytWebCollect;
    @BindView(R.id.iv_web_collect)
    public ImageView ivWebCollect;
    @BindView(R.id.rlyt_web_close)
    public RelativeLayout rlytWebClose;
    @BindView(R.id.rlyt_web_setting)
    public RelativeLayout rlytWebSetting;

    /**
     * These start as true, but initArguments overwrites all four from the bundle.
     */
    public boolean showNavigation = true;
    public boolean showCollect = true;
    public boolean showSettings = true;
    public boolean sniffMode = true;
    /**
     * Tracks whether the star shows yellow; set by the async count in openUrl and flipped by the
     * collect button.
     */
    public boolean isCollected;

    /**
     * Title saved with collect and history records; it falls back to "N/A" when the WebView has
     * not reported a title.
     */
    public String pageTitle = "N/A";

    public WebviewX5Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_x5;
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }


    @OnClick({
            R.id.rlyt_adb,
            R.id.tv_web_url,
            R.id.rlyt_web_back,
            R.id.rlyt_web_forward,
            R.id.ivWebMenu,
            R.id.rlyt_web_setting,
            R.id.rlyt_web_collect,
            R.id.rlyt_web_close
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlyt_adb:
                // With a zero count the tap does nothing; otherwise a toast includes the number of
                // blocked ads.
                if (adCount != 0) {
                    MessageUtils.showToast(baseActivity, TextBuilder.concat(TextBuilder.of("已屏蔽"), adCount, "条广告"));
                }
                break;
            case R.id.tv_web_url:
                ((ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setText(tvWebUrl.getText().toString());
                Toast.makeText(baseActivity, TextBuilder.of("已复制：").append(tvWebUrl.getText().toString()).toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlyt_web_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                    // The count restarts at zero and the badge is hidden for the page navigated
                    // to; nothing changes if there is no history to go to.
                    adCount = 0;
                    rlytADB.setVisibility(View.GONE);
                }
                break;
            case R.id.rlyt_web_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                    adCount = 0;
                    rlytADB.setVisibility(View.GONE);
                }
                break;
            case R.id.ivWebMenu:
                // Reloads pageUrl rather than the current history entry.
                reloadPage();
                break;
            case R.id.rlyt_web_setting:
                // A new dialog and listener are built on each tap, and the listener reads pageUrl
                // and showCollect when its buttons are pressed.
                DialogWebviewSet webDialog = new DialogWebviewSet(baseActivity);
                webDialog.listener = new DialogWebviewSet.WebviewSetListener() {
                    @Override
                    public void onBackClick() {
                        if (getActivity() instanceof BaseActivity) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onHomeClick() {
                        // Opens a new screen on pageUrl with the same collect flag, then closes
                        // this one if the host is a BaseActivity.
                        ActivityNavigator.openWebX5(baseActivity,
                                pageUrl, showCollect);
                        if (getActivity() instanceof BaseActivity) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onHistoryToggle(boolean onlyHistory) {
                        reloadPage();
                    }

                    @Override
                    public void onAdbToggle(boolean prevStatus) {
                        // the page is loaded again with or without blocking
                        reloadPage();
                    }

                    @Override
                    public void onSettingsClick() {
                        // The settings entry only shows a tip here and opens nothing.
                        MessageUtils.showTip(baseActivity, "X5浏览器不支持嗅探模式，请先切换嗅播浏览器");
                    }

                    @Override
                    public void onNoPicToggle(boolean disableImgAD) {
                        // When disableImgAD is true both settings stop images from loading; the
                        // reload runs even when baseWebView is null.
                        if (baseWebView != null) {
                            baseWebView.getSettings().setLoadsImagesAutomatically(!disableImgAD);
                            baseWebView.getSettings().setBlockNetworkImage(disableImgAD);
                        }
                        reloadPage();
                    }

                    @Override
                    public void onReloadClick() {
                        // Passes pageUrl to ActivityNavigator.viewUri instead of reloading in this
                        // WebView.
                        ActivityNavigator.viewUri(baseActivity, pageUrl);
                    }
                };
                webDialog.show();
                break;
            case R.id.rlyt_web_collect:
                if (TextUtils.isEmpty(currentUrl)) {
                    MessageUtils.showToast(baseActivity, "请先等待页面加载完成");
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                }
                // The star and isCollected change at once, before the delete or save finishes; the
                // save has no listener, so a failed save is not reported and the star stays
                // yellow.
                if (isCollected) {
                    isCollected = false;
                    WebDataManager.deleteWebCollect(pageUrl);
                    ivWebCollect.setImageResource(R.mipmap.ic_star_white_48dp);
                } else {
                    // Keeps records from being saved with an empty title.
                    if (TextUtils.isEmpty(pageTitle)) {
                        pageTitle = "N/A";
                    }
                    isCollected = true;
                    ivWebCollect.setImageResource(R.mipmap.ic_star_yellow_48dp);
                    WebCollectData data = new WebCollectData(pageTitle, pageUrl, false, System.currentTimeMillis());
                    data.saveAsync().listen(null);
                }
                break;
            case R.id.rlyt_web_close:
                if (getActivity() instanceof BaseActivity) {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Each button is made clickable with a white icon when the WebView can move that way, and
     * unclickable with the plain icon otherwise; a null webView leaves the buttons unchanged.
     */
    public final void updateNavButtons() {
        if (webView == null) {
            return;
        }
        if (webView.canGoBack()) {
            rlytWebBack.setClickable(true);
            ivWebBack.setImageResource(R.mipmap.ic_back_white_48dp);
        } else {
            rlytWebBack.setClickable(false);
            ivWebBack.setImageResource(R.mipmap.ic_back_48dp);
        }
        if (webView.canGoForward()) {
            rlytWebForward.setClickable(true);
            ivWebForward.setImageResource(R.mipmap.ic_forward_white_48dp);
        } else {
            rlytWebForward.setClickable(false);
            ivWebForward.setImageResource(R.mipmap.ic_forward_48dp);
        }
    }

    @Override
    public void initArguments(Bundle arg) {
        super.initArguments(arg);
        // Missing keys give a null pageUrl, false for sniffMode, and true for the other three
        // flags.
        pageUrl = getArguments().getString("key_string");
        sniffMode = getArguments().getBoolean("key_boolean");
        showNavigation = getArguments().getBoolean("key_boolean_two", true);
        showCollect = getArguments().getBoolean("key_boolean_3", true);
        showSettings = getArguments().getBoolean("key_boolean_4", true);

        // Exactly one of the close and settings buttons is shown.
        if (showSettings) {
            rlytWebClose.setVisibility(View.GONE);
            rlytWebSetting.setVisibility(View.VISIBLE);
        } else {
            rlytWebClose.setVisibility(View.VISIBLE);
            rlytWebSetting.setVisibility(View.GONE);
        }
        llytNavigation.setVisibility(showNavigation ? View.VISIBLE : View.GONE);
        if (showCollect) {
            rlytWebCollect.setVisibility(View.VISIBLE);
        } else {
            rlytWebCollect.setVisibility(View.GONE);
        }

        tvWebUrl.setText(pageUrl);
        // The page is loaded only if isPageLoading reports false.
        if (!isPageLoading()) {
            reloadPage();
        }
    }

    public void reloadPage() {
        // When isPageLoading is true the whole reload is skipped, including the badge reset.
        if (!isPageLoading()) {
            tvWebUrl.setText(pageUrl);
            webView.stopLoading();
            String url = pageUrl;
            if (!isPageLoading()) {
                // loadingUrl is recorded even when baseWebView is null and nothing is loaded.
                loadingUrl = url;
                if (baseWebView != null) {
                    baseWebView.stopLoading();
                    baseWebView.loadUrl(url);
                }
            }
            // The new load starts with no blocked ads counted and the badge hidden.
            adCount = 0;
            rlytADB.setVisibility(View.GONE);
        }
    }

    public final void openUrl(String url) {
        // Runs before the fields change, so the buttons reflect the WebView history as it is at
        // this call.
        updateNavButtons();
        this.pageUrl = url;
        this.currentUrl = url;
        // the menu's share and shortcut items take the page from the screen's key_string
        baseActivity.getIntent().putExtra("key_string", url);
        // An empty WebView title keeps the previous pageTitle, so a page without a title is
        // recorded under the earlier one.
        if (!TextUtils.isEmpty(webView.getTitle())) {
            pageTitle = webView.getTitle();
        }
        tvWebUrl.setText(url);

        // The badge shows the raw count as text, for example an adCount of 3 shows "3".
        if (adCount != 0) {
            rlytADB.setVisibility(View.VISIBLE);
            tvADB.setText(adCount + "");
        } else {
            rlytADB.setVisibility(View.GONE);
            adCount = 0;
        }

        // Both the star lookup and history recording sit under showCollect, so a screen without
        // the collect button also records no history.
        if (showCollect) {
            WebDataManager.countWebCollects(currentUrl, new CountCallback() {
                @Override
                public void onFinish(int count) {
                    if (count != 0) {
                        isCollected = true;
                        ivWebCollect.setImageResource(R.mipmap.ic_star_yellow_48dp);
                    } else {
                        isCollected = false;
                        ivWebCollect.setImageResource(R.mipmap.ic_star_white_48dp);
                    }
                }
            });

            boolean hideHistory = PrefsHelper.getBoolean("hide_web_history", false);
            if (!hideHistory) {
                // Copies into finals so the async callback records the URL and title of this call
                // even if openUrl runs again before it completes.
                final String historyUrl = currentUrl;
                final String historyTitle = pageTitle;
                WebDataManager.countWebHistories(historyUrl, new CountCallback() {
                    @Override
                    public void onFinish(int count) {
                        // An existing entry for this URL only gets a new time and title; a count
                        // of zero adds a new record, saved without a listener.
                        if (count != 0) {
                            WebDataManager.updateWebHistoryTime(historyUrl, historyTitle, System.currentTimeMillis());
                        } else {
                            WebHistoryData data = new WebHistoryData(historyTitle, historyUrl, false, System.currentTimeMillis());
                            data.saveAsync().listen(null);
                        }
                    }
                });
            }
        }
    }
}
