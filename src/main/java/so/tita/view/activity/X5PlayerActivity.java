/*
 * Plays one episode of a video inside the X5 WebView by wrapping direct http play URLs in an asset
 * HTML template and loading that HTML against the show's base URL. initPlayer reads the intent
 * extras into fields, builds the episode list from AdBlocker.videoInfo, sets up the banner and
 * interstitial ads, and makes the first loadVideo call. List clicks, the previous/next buttons and
 * the player menu item go to the presenter through showWebSource, mostly with action code 7, and
 * onPlayRequested feeds type-7 requests back into loadVideo. The fields currentLink, episodeName
 * and currentEpisodeIndex are shared by these paths.
 */
package so.tita.view.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.litepal.crud.callback.CountCallback;

import app.tita.AdBlocker;
import app.tita.R;
import app.tita.TextBuilder;
import so.tita.adapter.EpisodeAdapter;
import app.tita.WebDataManager;
import app.tita.InterstitialAdListener;
import so.tita.common.view.BaseWebActivity;
import so.tita.data.bean.EpisodeParcel;
import so.tita.data.event.VideoPlayEvent;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.BannerAdView;
import app.tita.PlayControl;
import app.tita.PlayListener;
import app.tita.DensityUtils;
import app.tita.SniffDialogPresenter;
import app.tita.AppEventBus;
import app.tita.ActivityNavigator;
import app.tita.AppUtil;
import so.tita.utils.SKUtils;
import so.tita.widget.decoration.GridSpanDecoration;
import so.tita.widget.decoration.SpacesItemDecoration;
import app.tita.FileUtils;

public class X5PlayerActivity extends BaseWebActivity implements PlayListener {
    @BindView(R.id.flyt_banner)
    public FrameLayout flytBanner;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.pb)
    public ProgressBar pbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_episode)
    public RecyclerView rvEpisode;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_source)
    public TextView tvSource;
    /**
     * Starts as the page URL from the intent; loadVideo later overwrites it with the HTML it
     * builds, so after the first load it holds markup rather than a URL.
     */
    public String pageUrl;
    public EpisodeAdapter episodeAdapter;
    public boolean hideEpisodes, recordHistory, fromHistory, sniffEnabled;
    public String videoTitle;
    public String baseUrl;
    public String episodeName;
    public String videoUrl;
    public String currentLink;
    /**
     * Stays -1 until an episode in the list is clicked; non-initial loads pass it to the adapter
     * as the selected position.
     */
    public int currentEpisodeIndex = -1;

    public InterstitialAD interstitialAd;
    public BannerAdView bannerAd;

    /**
     * Prefixes baseUrl only for relative links: with baseUrl "B" and videoUrl "/v/1" the result is
     * "B/v/1", while a videoUrl starting with "http" is returned as is. videoUrl must be non-null
     * or startsWith throws.
     */
    public final String getFullUrl() {
        String fullUrl = videoUrl;
        if (!videoUrl.startsWith("http")) {
            fullUrl = baseUrl + videoUrl;
        }
        return fullUrl;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
    @Override
    public TaskListener createPresenter() {
        return new SniffDialogPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_play;
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void showLoadError() {
        Toast.makeText(context, R.string.load_web_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void pauseWebExtension() {
        // Any exception here, including a NullPointerException when no extension is returned,
        // falls back to the plain WebView pause.
        try {
            mWebView.getX5WebViewExtension().deactive();
        } catch (Exception e) {
            e.printStackTrace();
            mWebView.onPause();
        }
    }

    @Override
    public void resumeWebExtension() {
        try {
            mWebView.getX5WebViewExtension().active();
        } catch (Exception e) {
            e.printStackTrace();
            mWebView.onResume();
        }
    }

    @Override
    public void initPlayer(Bundle savedInstanceState) {
        super.initPlayer(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The "key_string" extra is required, because pageUrl.startsWith below throws on null. The
        // boolean extras default to recordHistory true, hideEpisodes false, fromHistory false and
        // sniffEnabled true.
        pageUrl = getIntent().getStringExtra("key_string");
        videoTitle = getIntent().getStringExtra("key_string_one");
        episodeName = getIntent().getStringExtra("key_string_two");

        baseUrl = getIntent().getStringExtra("key_string_three");
        videoUrl = getIntent().getStringExtra("key_string_4");
        currentLink = getIntent().getStringExtra("key_string_5");
        recordHistory = getIntent().getBooleanExtra("key_boolean", true);
        hideEpisodes = getIntent().getBooleanExtra("key_boolean_one", false);
        fromHistory = getIntent().getBooleanExtra("key_boolean_two", false);
        sniffEnabled = getIntent().getBooleanExtra("key_boolean_3", true);

        // The presenter dialog is opened only for an http page URL; other values go straight to
        // loadVideo.
        if (pageUrl.startsWith("http")) {
            ((PlayControl) presenter).showDialog(true, currentLink, pageUrl);
        }

        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.text_color));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setElevation(DensityUtils.dpToPx(4));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvEpisode.setNestedScrollingEnabled(false);

        // The adapter is created only for a non-empty list, so episodeAdapter stays null
        // otherwise, and later code checks for that.
        if (AdBlocker.videoInfo.getEpisodeListPlay().isEmpty()) {
            rvEpisode.setVisibility(View.GONE);
        } else {
            rvEpisode.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutManager layoutManager;
            if (AdBlocker.listMode) {
                layoutManager = new LinearLayoutManager(context);
                ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                rvEpisode.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15), 1));
            } else {
                // In grid mode, video type 3 gets 2 columns and every other type gets 4; list mode
                // always uses one vertical column with 15 dp spacing.
                if (AdBlocker.videoInfo.getVideoTypeInt() == 3)
                    layoutManager = new GridLayoutManager(context, 2);
                else
                    layoutManager = new GridLayoutManager(context, 4);
                rvEpisode.addItemDecoration(new GridSpanDecoration(DensityUtils.dpToPx(15)));
            }
            rvEpisode.setLayoutManager(layoutManager);
            episodeAdapter = new EpisodeAdapter(context, AdBlocker.videoInfo.getEpisodeListPlay(), AdBlocker.videoInfo.getEpisodeListShare(), true);
            episodeAdapter.listener = new EpisodeAdapter.OnEpisodeSelectListener() {
                @Override
                public void onEpisodeClick(EpisodeParcel episode, List<EpisodeParcel> list, List<EpisodeParcel> shareList, int index) {
                    // The index is stored before the same-link check, so clicking the playing
                    // episode still updates currentEpisodeIndex without reloading it. currentLink
                    // must be non-null for equals.
                    currentEpisodeIndex = index;
                    if (currentLink.equals(episode.getLink())) {
                        return;
                    }
                    // Entries opened from history skip the dialog but are still sent to
                    // showWebSource with action code 7, the only code onPlayRequested acts on.
                    if (!fromHistory)
                        ((PlayControl) presenter).showDialog(true, episode.getLink(), episode.getLink());

                    ((PlayControl) presenter).showWebSource(false, baseUrl, videoTitle, episode.getLink(), videoUrl, episode.getCount(), recordHistory, 7, AdBlocker.videoInfo.getSnifferType(), sniffEnabled);

                }

                @Override
                public void onEpisodeLongClick(EpisodeParcel episode, int index) {

                }
            };
            rvEpisode.setAdapter(episodeAdapter);

        }
        // This runs after the list is built, so hideEpisodes hides the list even when episodes
        // exist; the adapter still exists for playEpisodeAt.
        if (hideEpisodes) {
            rvEpisode.setVisibility(View.GONE);
        }

        // 加载横幅广告
        PrefsHelper.getInt("ad_type");
        bannerAd = new BannerAdView(context);
        bannerAd.placementId = "YOUR_BANNER_PLACEMENT_ID";
        bannerAd.setRefreshInterval(0);

        flytBanner.addView(bannerAd);

        // 开始播放
        loadVideo(true, currentLink, episodeName, pageUrl);

        // 加载插屏广告
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAD(this, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POSITION_ID");
        }
        interstitialAd.setADListener(new InterstitialAdListener(this));
        interstitialAd.loadAD();
    }

    @Override
    public void setupWebView(WebView webView) {
        super.setupWebView(webView);

        // Returning true for ACTION_MOVE consumes drag events so the page does not get them, while
        // taps and other actions pass through to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

    }

    @Override
    public void onPlayRequested(String key, String videoTitle, int videoType, String playUrl) {
        // Requests of any other type are ignored.
        if (videoType == 7) {
            loadVideo(false, key, videoTitle, playUrl);
        }
    }

    /**
     * The videoTitle parameter is the episode name and shadows the show-title field. With show "S"
     * and episode "E2", the template title becomes "S-E2", tvTitle shows "S - E2" and the action
     * bar shows "E2".
     */
    public final void loadVideo(boolean initial, String key, String videoTitle, String playUrl) {
        this.episodeName = videoTitle;
        currentLink = key;
        // An http play URL is HTML-encoded into the playmp4.html asset at #title# and #url#;
        // anything else is taken as ready-made HTML.
        if (playUrl.startsWith("http")) {
            String html = new String(FileUtils.readAssetBytes("playmp4.html"));
            pageUrl = html
                    .replace("#title#", TextUtils.htmlEncode(this.videoTitle + "-" + this.episodeName))
                    .replace("#url#", TextUtils.htmlEncode(playUrl));
        } else {
            pageUrl = playUrl;
        }
        tvTitle.setText(this.videoTitle + " - " + this.episodeName);
        getSupportActionBar().setTitle(this.episodeName);

        tvSource.setText(TextBuilder.newBuilder("去源网：").append(getFullUrl()).toString());

        // The first load selects the list item by episode name because no click index exists yet;
        // later loads use the clicked index.
        if (initial) {
            if (episodeAdapter != null) {
                episodeAdapter.selectEpisodeByCount(this.episodeName);
            }
        } else {
            if (episodeAdapter != null) episodeAdapter.setSelectedPosition(currentEpisodeIndex);

            if (!hideEpisodes) {
                if (!PrefsHelper.getBoolean("hide_play_history", false)) {
                    // 历史记录已存在时更新播放的剧集
                    WebDataManager.countVideoHistoriesByDetail(SKUtils.getVideoKey(videoUrl), new CountCallback() {
                        @Override
                        public void onFinish(int count) {
                            if (count != 0) {
                                WebDataManager.updateVideoHistoryEpisode(SKUtils.getVideoKey(videoUrl), episodeName, SKUtils.getVideoKey(currentLink), System.currentTimeMillis());
                            }

                        }
                    });
                }
                // The event is posted even when the history preference disables the update above;
                // only hideEpisodes suppresses it.
                AppEventBus.getDefault().post(new VideoPlayEvent(videoUrl, episodeName, currentLink, currentEpisodeIndex));
            }
        }

        // Any page still loading is stopped before the new content is stored, even when the view
        // is not ready to take it yet.
        if (webView != null) webView.stopLoading();
        String loadUrl = baseUrl;
        String postData = pageUrl;
        // The HTML is always stored in htmlContent. It is pushed into the view right away only
        // when the view exists and isWebViewReady() is true; otherwise the base class loads the
        // stored value once the view is ready.
        htmlContent = postData;
        if (isWebViewReady()) {
            if (webView != null) {
                webView.stopLoading();
                // Passing baseUrl as the base lets relative links inside the HTML resolve against
                // the source site.
                webView.loadDataWithBaseURL(loadUrl, postData, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_play, menu);
        // The source-page item is shown only when the episode list is hidden, matching the
        // hideEpisodes check in its handler.
        menu.findItem(R.id.menu_open).setVisible(hideEpisodes);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The dialog gets an empty page URL here, and showWebSource receives 2 in the position
            // where list clicks pass the video's sniffer type.
            case R.id.menu_player:
                ((PlayControl) presenter).showDialog(false, currentLink, "");
                ((PlayControl) presenter).showWebSource(false, baseUrl, videoTitle, currentLink, videoUrl, episodeName, recordHistory, 7, 2, sniffEnabled);
                break;
            case R.id.menu_open: {
                //打开视频源网页
                if (hideEpisodes) {
                    // A stored web_type_def of 0 opens the plain X5 page; any other value opens
                    // the variant with options.
                    if (PrefsHelper.getInt("web_type_def") == 0) {
                        ActivityNavigator.openWebX5(context, currentLink, false);
                    } else {
                        ActivityNavigator.openWebX5Options(context, currentLink, true, false);
                    }
                }
                break;
            }
        }

        // Every item, handled or not, still reaches the base implementation, which is also what
        // handles home.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plays the episode step places from the selected one, as a click on it in the list would.
     */
    public final void playEpisodeAt(int step) {
        List<EpisodeParcel> list = AdBlocker.videoInfo.getEpisodeListPlay();
        // A null adapter yields -1, so the toast path runs. With 5 episodes and position 4
        // selected, step 1 gives index 5, which is out of range, so the last-episode toast shows;
        // position 0 with step -1 shows the first-episode toast.
        int index = episodeAdapter == null ? -1 : episodeAdapter.selectedPosition + step;
        if (index < 0 || index >= list.size()) {
            Toast.makeText(context, step < 0 ? "已是第一集" : "已是最后一集", Toast.LENGTH_SHORT).show();
            return;
        }
        // Going through the list listener keeps the same-link skip, dialog and history handling as
        // a real click.
        episodeAdapter.listener.onEpisodeClick(list.get(index), list, AdBlocker.videoInfo.getEpisodeListShare(), index);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() is called first so the activity closes whatever the base navigate-up does.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The cast and third-player controls go through showWebSource with the current episode; only
     * the action code changes: -1 to cast, 2 for a third-party player. The previous and next
     * controls play the episode beside the current one.
     */
    @OnClick({R.id.tvSource, R.id.ivNextChapter, R.id.llyt_third_player, R.id.llyt_airplay, R.id.ivNextEpisode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSource:
                // getFullUrl opens in the X5 page when AppUtil.isWebSupported allows it, otherwise
                // in the system web page.
                if (AppUtil.isWebSupported(context)) {
                    ActivityNavigator.openWebX5Page(context, getFullUrl(), true, true);
                } else {
                    ActivityNavigator.openSystemWebPage(context, getFullUrl(), true, true);
                }
                break;
            case R.id.llyt_airplay:
                ((PlayControl) presenter).showWebSource(false, baseUrl, videoTitle, currentLink, videoUrl, episodeName, recordHistory, -1, 2, sniffEnabled);
                break;
            case R.id.llyt_third_player:
                ((PlayControl) presenter).showWebSource(false, baseUrl, videoTitle, currentLink, videoUrl, episodeName, recordHistory, 2, 2, sniffEnabled);
                break;
            case R.id.ivNextChapter:
                playEpisodeAt(-1);
                break;
            case R.id.ivNextEpisode:
                playEpisodeAt(1);
                break;
            default:
                break;
        }
    }
}
