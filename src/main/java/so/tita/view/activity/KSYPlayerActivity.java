/*
 * Plays an episode in the embedded jzvd player and lists the other episodes for switching.
 * onCreate reads the intent extras into fields, builds the episode list from the shared
 * AdBlocker.videoInfo and calls play. play records the episode in the history and asks
 * WebDataManager for its saved position, which PlayPosFindCallback uses. Picking another episode
 * goes through SniffDialogPresenter, which answers via onSniffSelected: it either calls play again
 * or hands off to the web player. savePosition runs on pause and on completion, and onPlayComplete
 * can chain to the next episode through PlaybackFinishHandler.
 */
package so.tita.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import org.litepal.crud.callback.CountCallback;

import app.tita.ActivityNavigator;
import app.tita.AdBlocker;
import app.tita.AppUtil;
import app.tita.PlayListener;
import app.tita.PlayPosFindCallback;
import app.tita.PlayPosSaveCallback;
import app.tita.PlaybackFinishHandler;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.SniffDialogPresenter;
import app.tita.WebDataManager;
import so.tita.adapter.EpisodeAdapter;
import so.tita.data.bean.EpisodeParcel;
import so.tita.utils.SKUtils;
import so.tita.utils.player.MyJzvdStd;
import so.tita.widget.selectionLayout.SelectionLayout;

/**
 * 本地播放器: plays an episode's address in the jzvd player with the core of default_ksy_core1,
 * resuming where it last stopped; the episodes of AdBlocker.videoInfo are listed below it.
 */
public class KSYPlayerActivity extends AppCompatActivity implements PlayListener {
    /**
     * Runs once a play position has been written.
     */
    public interface FinishListener {
        void onFinish();
    }

    public NestedScrollView scrollView;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public SelectionLayout slOverall;
    public TextView tvTitle;
    public LinearLayout llytOperate;
    public FrameLayout flytBanner;
    public RecyclerView rvEpisode;
    public MyJzvdStd myJzvdStd;
    public TextView tvSource;

    /**
     * Sniffs episode pages for their addresses and reports back through the PlayListener methods
     * of this activity.
     */
    public SniffDialogPresenter presenter;
    public EpisodeAdapter episodeAdapter;
    /**
     * The video's title.
     */
    public String title;
    /**
     * The address playing now; videoUrl keeps it for the play position record.
     */
    public String url;
    public String videoUrl;
    /**
     * The episode name from the intent. playEpisode follows whichever episode play last started.
     */
    public String episodeName;
    public String playEpisode;
    /**
     * The link of the episode playing; videoName keeps it for the play position record.
     */
    public String playKey;
    public String videoName;
    /**
     * The source's base URL and the detail page of the video.
     */
    public String videoId;
    public String episodeTitle;
    /**
     * Whether the history and play position are written.
     */
    public boolean playPosition;
    /**
     * Set by key_boolean_one to hide the episode list.
     */
    public boolean hideEpisodes;
    /**
     * Opened from the history: episodes are chosen in the sniff dialog, not played at once.
     */
    public boolean finishDialogSuppressed;
    /**
     * Whether the episode links are pages whose address is sniffed.
     */
    public boolean playSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksy_player);
        ButterKnife.bind(this);
        presenter = new SniffDialogPresenter();
        // The presenter calls this activity back, so it is set up before any episode tap or
        // operation-row action can reach it.
        presenter.setCallback(this);

        url = getIntent().getStringExtra("key_string");
        title = getIntent().getStringExtra("key_string_one");
        episodeName = getIntent().getStringExtra("key_string_two");
        videoId = getIntent().getStringExtra("key_string_three");
        episodeTitle = getIntent().getStringExtra("key_string_4");
        playKey = getIntent().getStringExtra("key_string_5");
        // Missing extras fall back to keeping positions, showing the episodes, leaving the dialog
        // flag off and treating links as sniffable pages.
        playPosition = getIntent().getBooleanExtra("key_boolean", true);
        hideEpisodes = getIntent().getBooleanExtra("key_boolean_one", false);
        finishDialogSuppressed = getIntent().getBooleanExtra("key_boolean_two", false);
        playSource = getIntent().getBooleanExtra("key_boolean_3", true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The player runs this when a video ends, resetting the saved position and possibly
        // starting the next episode.
        myJzvdStd.onComplete = new Runnable() {
            @Override
            public void run() {
                onPlayComplete();
            }
        };

        List<EpisodeParcel> list = AdBlocker.videoInfo.getEpisodeListPlay();
        // The list is hidden when asked, or when there is nothing to switch to. episodeAdapter
        // then stays null.
        if (hideEpisodes || list.isEmpty()) {
            rvEpisode.setVisibility(View.GONE);
        } else {
            // Nested scrolling is off, so the list moves with the surrounding NestedScrollView
            // instead of scrolling on its own.
            rvEpisode.setNestedScrollingEnabled(false);
            // Rows in list mode. Otherwise a grid of 2 columns when the video type is 3, and 4
            // columns for any other type.
            rvEpisode.setLayoutManager(AdBlocker.listMode ? new LinearLayoutManager(this)
                    : new GridLayoutManager(this, AdBlocker.videoInfo.getVideoTypeInt() == 3 ? 2 : 4));
            episodeAdapter = new EpisodeAdapter(this, list, AdBlocker.videoInfo.getEpisodeListShare(), true);
            episodeAdapter.listener = new EpisodeAdapter.OnEpisodeSelectListener() {
                @Override
                public void onEpisodeClick(EpisodeParcel episode, List<EpisodeParcel> list, List<EpisodeParcel> shareList, int index) {
                    // Tapping the episode already playing does nothing.
                    if (episode.getLink().equals(playKey)) {
                        return;
                    }
                    if (!finishDialogSuppressed) {
                        // The dialog is skipped when finishDialogSuppressed is set. showWebSource
                        // still runs, with target 7, so onSniffSelected acts on the result.
                        presenter.showDialog(true, episode.getLink(), episode.getLink());
                    }
                    presenter.showWebSource(false, videoId, title, episode.getLink(), episodeTitle, episode.getCount(),
                            playPosition, 7, AdBlocker.videoInfo.getSnifferType(), playSource);
                }

                @Override
                public void onEpisodeLongClick(EpisodeParcel episode, int index) {
                }
            };
            rvEpisode.setAdapter(episodeAdapter);
        }
        play(playKey, episodeName, url);
    }

    /**
     * Plays address as episode key; PlayPosFindCallback starts it where it last stopped.
     */
    public void play(String key, String name, String address) {
        // Key and address are kept here so savePosition writes under the episode playing now, not
        // the one first opened.
        videoName = key;
        videoUrl = address;
        playEpisode = name;
        tvTitle.setText(title + " - " + name);
        getSupportActionBar().setTitle(name);
        tvSource.setText("去源网：" + episodeTitle);
        // With the list hidden there is no adapter, so the highlight step is skipped.
        if (episodeAdapter != null) {
            episodeAdapter.selectEpisodeByCount(name);
        }
        // The history is touched only when positions are kept and the hide_play_history setting is
        // off.
        if (playPosition && !PrefsHelper.getBoolean("hide_play_history", false)) {
            final String detailKey = SKUtils.getVideoKey(episodeTitle);
            final String episodeKey = SKUtils.getVideoKey(key);
            // Only an existing history row for this detail page gets the episode and the time;
            // none is created here.
            WebDataManager.countVideoHistoriesByDetail(detailKey, new CountCallback() {
                @Override
                public void onFinish(int count) {
                    if (count != 0) {
                        WebDataManager.updateVideoHistoryEpisode(detailKey, playEpisode, episodeKey, System.currentTimeMillis());
                    }
                }
            });
        }
        // The lookup is asynchronous. The callback receives the address, name and key it needs to
        // start this episode.
        WebDataManager.findVideoPlayPos(SKUtils.getVideoKey(key), new PlayPosFindCallback(this, address, name, key));
    }

    /**
     * Writes where the playing episode is (or 0 when it ended); then runs listener.
     */
    public void savePosition(boolean ended, FinishListener listener) {
        // Nothing is written when positions are off, nothing has been played yet, or the player
        // has no media interface. The listener still runs, so a following step such as the next
        // episode still happens.
        if (!playPosition || videoName == null || myJzvdStd.mediaInterface == null) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        // The count of stored rows for this episode goes to PlayPosSaveCallback together with the
        // ended flag and the listener.
        WebDataManager.countVideoPlayPosByEpisode(SKUtils.getVideoKey(videoName), new PlayPosSaveCallback(this, ended, listener));
    }

    /**
     * The video ended: its position goes back to 0 and, with play_next_auto set, the next
     * episode follows.
     */
    public void onPlayComplete() {
        List<EpisodeParcel> list = AdBlocker.videoInfo.getEpisodeListPlay();
        // Example: with 5 episodes and index 2 selected, next is 3, which is in range, so the
        // fourth episode follows. With no adapter, next is -1.
        int next = episodeAdapter == null ? -1 : episodeAdapter.selectedPosition + 1;
        // next > 0 also excludes the no-adapter case. The last episode gives next equal to size
        // and falls to the plain save.
        if (PrefsHelper.getBoolean("play_next_auto", false) && next > 0 && next < list.size()) {
            savePosition(true, new PlaybackFinishHandler(this, list.get(next), false));
        } else {
            savePosition(true, null);
        }
    }

    /**
     * Dispatches taps on the operation row and the source link by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_parse:
                // Sniffs the current link again with target 7, so a found address replays here. It
                // passes 2 where episode taps pass the video's sniffer type.
                presenter.showDialog(false, playKey, "");
                presenter.showWebSource(false, videoId, title, playKey, episodeTitle, episodeName, playPosition, 7, 2, playSource);
                break;
            case R.id.llyt_airplay:
                // Target -1 is ignored by onSniffSelected, so nothing replays in this player.
                presenter.showWebSource(false, videoId, title, playKey, episodeTitle, episodeName, playPosition, -1, 2, playSource);
                break;
            case R.id.llyt_pcplay:
                // The web player plays the page as a browser on a computer would.
                ActivityNavigator.openX5Player(this, url, title, episodeName, videoId, episodeTitle, playKey,
                        playPosition, hideEpisodes, finishDialogSuppressed, playSource);
                // This player closes so that only the web player keeps playing.
                finish();
                break;
            case R.id.llyt_third_player:
                ActivityNavigator.playInThirdPartyPlayer(this, url);
                break;
            case R.id.tv_source:
                // The X5 page is used when AppUtil reports web support, otherwise the system web
                // page.
                if (AppUtil.isWebSupported(this)) {
                    ActivityNavigator.openWebX5Page(this, episodeTitle, true, true);
                } else {
                    ActivityNavigator.openSystemWebPage(this, episodeTitle, true, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause writes the current position, so leaving the screen keeps the spot.
        savePosition(false, null);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // Jzvd handles back first, for example to leave full screen. Only when it does not is the
        // activity closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is cancelled so that no sniff result reaches the closing activity. Then
        // every player is released.
        presenter.cancel();
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onSniffStart() {
        // The start button stays disabled while sniffing and is enabled again when the dialog
        // closes.
        myJzvdStd.startButton.setEnabled(false);
    }

    @Override
    public void onSniffClosed() {
        myJzvdStd.startButton.setEnabled(true);
    }

    @Override
    public void onSniffConfirm() {
        // Confirming a sniff pauses playback; cancelling resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onSniffCancel() {
        Jzvd.goOnPlayOnResume();
    }

    /**
     * An address that is a page (an iframe found while sniffing) plays in the web player.
     */
    @Override
    public void onSniffSelected(String key, String name, int target, String playUrl) {
        // Only results requested with target 7 are played from here.
        if (target != 7) {
            return;
        }
        if (!playUrl.startsWith("http")) {
            ActivityNavigator.openX5Player(this, playUrl, title, name, videoId, episodeTitle, key,
                    playPosition, hideEpisodes, finishDialogSuppressed, playSource);
            return;
        }
        // An http address replays in this player, updating the title, the list highlight and the
        // position record.
        play(key, name, playUrl);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
