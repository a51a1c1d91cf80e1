/*
 * Tests EpisodeActivity and its EpisodeFragment against a MockWebServer that serves PAGE for
 * /detail/ paths, a page holding a video tag for /play/ paths, and 500 for everything else. serve
 * registers a signing certificate through AppUtilTest, saves one custom WebSourceData whose XPath
 * rules read PAGE into a cover, a summary, two lines of episodes and a download list, and resets a
 * preference and the static list mode. open polls the main looper until the line list fills. click
 * and longPress then run the looper after each gesture, like the pause between a user's taps.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.tita.AdBlocker;
import app.tita.AppUtilTest;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.WebDataManager;
import so.tita.data.bean.EpisodeParcel;
import so.tita.data.sql.WebSourceData;
import so.tita.utils.SKUtils;
import so.tita.view.fragment.EpisodeFragment;

/**
 * Job: the episode screen lists the lines and episodes of a detail page, orders them, lays them
 * out as a list, copies their links, collects the video, queues chosen downloads and shows the
 * episode that the player moved to.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodeActivityTest {
    /**
     * The two div.line blocks give two lines, one with three episodes and one with a single
     * episode, and ul.down gives two download links; every href is relative and is resolved
     * against the server base.
     */
    static final String PAGE = "<html><body><img class='cover' src='/img/c.png'/><p class='intro'>一部测试剧</p>"
            + "<div class='line'><ul><li><a href='/play/1-1.html'>第1集</a></li><li><a href='/play/1-2.html'>第2集</a></li>"
            + "<li><a href='/play/1-3.html'>第3集</a></li></ul></div>"
            + "<div class='line'><ul><li><a href='/play/2-1.html'>第1集</a></li></ul></div>"
            + "<ul class='down'><li><a href='/down/1.mp4'>第1集</a></li><li><a href='/down/2.mp4'>第2集</a></li></ul>"
            + "</body></html>";

    MockWebServer server;
    /**
     * The number of /detail/ requests to fail before PAGE is served; it is 0 by default. The
     * post-decrement means a value of 2 fails the first two requests and serves the third: 2→1,
     * 1→0, then 0<=0 passes.
     */
    int failures;
    String base;

    @Before
    public void serve() throws Exception {
        AppUtilTest.install(RuntimeEnvironment.getApplication(), new Signature[]{AppUtilTest.CERT}, AppUtilTest.CERT);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The && short-circuits, so only /detail/ requests decrement failures.
                if (request.getPath().startsWith("/detail/") && failures-- <= 0) {
                    return new MockResponse().setBody(PAGE);
                }
                if (request.getPath().startsWith("/play/")) {
                    return new MockResponse().setBody("<html><body><video src='/v/1.mp4'></video></body></html>");
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        base = server.url("/").toString();
        WebSourceData source = new WebSourceData();
        // The XPath arguments match PAGE: the cover img's src, the intro paragraph's text, each
        // div.line as a line, and the text and href of its links as episodes.
        source.setCustomWebSourceSData("测试站", "1", "get", "utf-8", "utf-8", "", base, base + "s?wd={search}", "",
                "//li", "a/@href", "", "a/text()", false, "//img[@class='cover']/@src", "", "//p[@class='intro']/text()",
                "//div[@class='line']", "//li", "//a/text()", "//a/@href", "");
        // Each li of ul.down becomes one download row, so PAGE yields two rows.
        source.setRuleEpDownList("//ul[@class='down']/li");
        source.save();
        PrefsHelper.putValue("showed_custom_season_msg_dialog", true);
        // listMode is static and the grid toggle in the first test sets it to true, so it is reset
        // for each test.
        AdBlocker.listMode = false;
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Idles the main looper until the condition holds (the page comes over the network). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of idling and a 10 ms sleep, about 2 s in all, followed by one final
        // check that fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    EpisodeFragment open() throws Exception {
        // The extras are the title, the detail page URL and the server base URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeActivity.class)
                .putExtra("key_string", "测试剧")
                .putExtra("key_string_one", base + "detail/1.html")
                .putExtra("key_string_two", base);
        EpisodeActivity activity = Robolectric.buildActivity(EpisodeActivity.class, intent).setup().get();
        final EpisodeFragment fragment = activity.episodeFragment;
        // Returns only once the line adapter exists and holds lines, which means PAGE has been
        // fetched and parsed.
        waitFor(() -> fragment.chanelAdapter != null && !fragment.chanelAdapter.chanelItems.isEmpty());
        return fragment;
    }

    /** A tap; the looper runs after it, as between two taps of a user. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void longPress(View view) {
        // Both events share one down time, so they form one gesture; idling for 100 ms past
        // getLongPressTimeout fires the pending long-press callback before the UP arrives.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> names(List<EpisodeParcel> episodes) {
        List<String> names = new ArrayList<>();
        for (EpisodeParcel episode : episodes) {
            // getCount holds the episode's name, e.g. 第1集.
            names.add(episode.getCount());
        }
        return names;
    }

    @Test
    public void listsOrdersCopiesCollectsAndQueuesDownloads() throws Exception {
        EpisodeFragment fragment = open();
        // Lines are named by position, so the first div.line is 线路1; the episode adapter shows
        // that line's three episodes.
        assertEquals("线路1", fragment.chanelAdapter.chanelItems.get(0).getChanel());
        assertEquals(2, fragment.chanelAdapter.chanelItems.size());
        assertEquals("[第1集, 第2集, 第3集]", names(fragment.episodeAdapter.downloadedEpisodes).toString());
        // Each relative href has been resolved against base.
        assertEquals(base + "play/1-2.html", fragment.episodeAdapter.downloadedEpisodes.get(1).getLink());
        // The intro text is shown with a prefix and a trailing ellipsis.
        assertEquals("简介：一部测试剧...", fragment.tvSummary.getText().toString());

        // The sequence toggle reverses the episode order.
        click(fragment.getView().findViewById(R.id.llytSequence));
        assertEquals("[第3集, 第2集, 第1集]", names(fragment.episodeAdapter.downloadedEpisodes).toString());
        click(fragment.getView().findViewById(R.id.llytGrid));
        // The grid toggle sets the static AdBlocker.listMode and replaces the grid layout manager.
        assertTrue(AdBlocker.listMode);
        assertFalse(fragment.rvEpisode.getLayoutManager() instanceof GridLayoutManager);

        click(fragment.getView().findViewById(R.id.tvCopyAll));
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy-all follows the current, reversed order, one "name$link" per episode joined by
        // newlines.
        assertEquals("第3集$" + base + "play/1-3.html\n第2集$" + base + "play/1-2.html\n第1集$" + base + "play/1-1.html",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(fragment.getView().findViewById(R.id.llytCollect));
        final int[] collects = {-1};
        // Counts collect rows by the key derived from the detail URL; the callback fills the array
        // only once the looper runs.
        WebDataManager.countVideoCollects(SKUtils.getVideoKey(base + "detail/1.html"), count -> collects[0] = count);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已收藏", fragment.tvCollect.getText().toString());
        assertEquals(1, collects[0]);

        // choosing downloads: the second one is ticked, then queued through the download service
        click(fragment.getView().findViewById(R.id.llytDownSelect));
        // The second download row, 第2集, is ticked in selection mode; clicking llytDownSelect again
        // queues the ticked rows.
        click(fragment.rvDownload.getChildAt(1));
        click(fragment.getView().findViewById(R.id.llytDownSelect));
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes each intent as it returns it, so the null two lines down
        // shows that only one download was started.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(base + "down/2.mp4", download.getStringExtra("key_string"));
        // The save path ends with titaSo/download/<title>/<episode>-<title>.
        assertTrue(download.getStringExtra("key_string_one").endsWith("/titaSo/download/测试剧/第2集-测试剧"));
        assertEquals(null, shadowOf(app).getNextStartedService());
        // or the first one ticked and queued with 缓存
        click(fragment.getView().findViewById(R.id.llytDownSelect));
        click(fragment.rvDownload.getChildAt(0));
        // llytBuy also queues the ticked row, and afterwards the download operate bar is hidden.
        click(fragment.getView().findViewById(R.id.llytBuy));
        assertEquals(base + "down/1.mp4", shadowOf(app).getNextStartedService().getStringExtra("key_string"));
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(View.GONE, fragment.rlytOperateBarDown.getVisibility());
    }

    @Test
    public void aLongPressCopiesTheEpisodeLinkWithoutPlayingIt() throws Exception {
        EpisodeFragment fragment = open();
        String last = fragment.tvLastEpisode.getText().toString();
        // A long press on the second episode copies its link; the last-episode label stays
        // unchanged, which shows nothing was played.
        longPress(fragment.rvEpisode.getChildAt(1));
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "play/1-2.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(last, fragment.tvLastEpisode.getText().toString());
    }

    @Test
    public void showsTheEpisodeThePlayerMovedTo() throws Exception {
        EpisodeFragment fragment = open();
        // the first episode plays in the web player (its page sniffed), which moves on to the next
        click(fragment.rvEpisode.getChildAt(0));
        // The click opens a dialog of parse targets, whose adapter is set only after the play page
        // is fetched; choosing the first target starts X5PlayerActivity.
        final ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.lv_parse_targets);
        waitFor(() -> targets.getAdapter() != null);
        shadowOf(targets).performItemClick(0);
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The started intent is built into a live player so that its next-episode button can
        // report back to the fragment.
        X5PlayerActivity player = Robolectric.buildActivity(X5PlayerActivity.class, started).setup().get();
        assertEquals("第1集", fragment.tvLastEpisode.getText().toString());
        click(player.findViewById(R.id.ivNextEpisode));
        waitFor(() -> "第2集".equals(fragment.tvLastEpisode.getText().toString()));
        // selectedPosition is zero-based, so 1 is 第2集.
        assertEquals(1, fragment.episodeAdapter.selectedPosition);
    }

    @Test
    public void failedPageOffersRetry() throws Exception {
        failures = 2;
        // the page fails twice (the request and its one retry), then loads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeActivity.class)
                .putExtra("key_string", "测试剧")
                .putExtra("key_string_one", base + "detail/1.html")
                .putExtra("key_string_two", base);
        final EpisodeFragment fragment = Robolectric.buildActivity(EpisodeActivity.class, intent).setup().get().episodeFragment;
        // With both attempts failing, the retry view appears and no lines are loaded.
        waitFor(() -> fragment.viewRetry.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，点击重试", fragment.tvRetry.getText().toString());
        assertTrue(fragment.chanelAdapter.chanelItems.isEmpty());

        // The retry sends the third request, which failures now lets through.
        click(fragment.viewRetry);
        waitFor(() -> !fragment.chanelAdapter.chanelItems.isEmpty());
        assertEquals(View.GONE, fragment.layoutIngRetry.getVisibility());
    }
}
