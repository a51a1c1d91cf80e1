/*
 * Runs a built-in source's detail page through the episode screen, and a season page through
 * SeasonDetailTask, then polls the main looper until the background parse posts its result. setUp
 * enqueues one page on a MockWebServer and builds a non-custom source whose code and base URL are
 * both the server root. open() saves that source before it builds the activity, and it passes the
 * same root in the intent. waitFor is also called from RuleParseTaskTest, and tearDown runs any
 * posted work before it shuts the server down.
 */
package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.tita.data.bean.DoubanDetailParcel;
import so.tita.data.bean.EpisodeParcel;
import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebSourceSeasonData;
import so.tita.view.activity.EpisodeActivity;
import so.tita.view.fragment.EpisodeFragment;

/**
 * A detail page parsed by PageParseTask on the episode screen, for a built-in source: the cover
 * and episode link prefixes, the default line and its m3u8 share list (EpisodeActivityTest covers
 * intro, line groups and downloads of a custom source); and a Douban subject page parsed by
 * SeasonDetailTask as DetailPresenterImpl starts it (DetailActivityTest covers its texts).
 */
@RunWith(RobolectricTestRunner.class)
public class PageParseTaskTest {
    /**
     * Holds a single enqueued page per test, which the queue serves to the first request whatever
     * its path.
     */
    private MockWebServer server;
    /**
     * Server root with a trailing slash; every expected link below is built by appending to it.
     */
    private String base;
    private WebSourceData source;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Cover with a relative src, an intro paragraph, a ul of html links and an ol of m3u8
        // links, each list holding two episodes.
        server.enqueue(new MockResponse().setBody("<img src='c.png'/><p>两集的剧</p>"
                + "<ul><li><a href='1.html'>第1集</a></li><li><a href='2.html'>第2集</a></li></ul>"
                + "<ol><li><a href='1.m3u8'>第1集</a></li><li><a href='2.m3u8'>第2集</a></li></ol>"));
        server.start();
        base = server.url("/").toString();
        source = new WebSourceData();
        source.setCustom(false);
        source.setNeedSniff(false);
        source.setCode(base);
        source.setBaseUrl(base);
        // The cover src "c.png" is joined to the "/img/" prefix on the server host, giving base +
        // "img/c.png".
        source.setRuleDetailCover("//img/@src");
        source.setRuleDetailCoverPrefix("/img/");
        source.setRuleDetailIntro("//p/text()");
        // The test expects the ol's m3u8 links as the line's episodes and the ul's html links as
        // the share list.
        source.setRuleEpListM3u8("//ul/li");
        source.setRuleEpListShare("//ol/li");
        source.setRuleEpTitle("//a/text()");
        source.setRuleEpLink("//a/@href");
        // Each href takes the place of {id}, so "1.m3u8" becomes base + "play/1.m3u8".
        source.setRuleEpLinkPrefix(base + "play/{id}");
        // Set before the activity is built, so the screen reads true from its first frame.
        PrefsHelper.putValue("showed_custom_season_msg_dialog", true);
    }

    @After
    public void tearDown() throws Exception {
        // Runs callbacks still queued on the main looper while the server is up.
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    private EpisodeFragment open() throws Exception {
        // Must come before the activity starts, because the intent passes base, the value the
        // source was saved under as its code.
        source.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeActivity.class)
                .putExtra("key_string", "两集的剧")
                .putExtra("key_string_one", base + "detail/1.html")
                .putExtra("key_string_two", base);
        // setup() runs the activity through create, start and resume, so the fragment exists and
        // has begun its request.
        return Robolectric.buildActivity(EpisodeActivity.class, intent).setup().get().episodeFragment;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks the condition before each sleep, so a condition that already holds returns at
        // once. Otherwise it tries at most 500 times, about five seconds, idling the looper after
        // each sleep so that results posted from other threads are delivered.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the polling window.
        assertTrue(done.call());
    }

    private static List<String> links(List<EpisodeParcel> episodes) {
        List<String> links = new ArrayList<>();
        for (EpisodeParcel episode : episodes) {
            // getCount holds the episode title, for example "第1集", so the first entry reads "第1集$"
            // + base + "play/1.m3u8".
            links.add(episode.getCount() + "$" + episode.getLink());
        }
        return links;
    }

    @Test
    public void coverAndLinksTakeTheirPrefixesAndM3u8SharesBecomeTheLine() throws Exception {
        EpisodeFragment fragment = open();
        // A filled line list marks the end of the parse.
        waitFor(() -> !fragment.chanelAdapter.chanelItems.isEmpty());
        assertEquals(base + "img/c.png", fragment.allEpisode.getCover());
        assertEquals(1, fragment.chanelAdapter.chanelItems.size());
        assertEquals("选集播放", fragment.chanelAdapter.chanelItems.get(0).getChanel());
        assertEquals("[第1集$" + base + "play/1.m3u8, 第2集$" + base + "play/2.m3u8]",
                links(fragment.episodeAdapter.downloadedEpisodes).toString());
        assertEquals("[第1集$" + base + "play/1.html, 第2集$" + base + "play/2.html]",
                links(fragment.allEpisode.getShareList()).toString());
    }

    @Test
    public void aMalformedRuleOffersRetry() throws Exception {
        // An unclosed parenthesis in one rule is enough to fail the whole detail parse.
        source.setRuleDetailIntro("//p/text(");
        EpisodeFragment fragment = open();
        waitFor(() -> "加载失败，点击重试".equals(fragment.tvRetry.getText().toString()));
        // The failure shows the retry text without a second fetch.
        assertEquals(1, server.getRequestCount());
        assertTrue(fragment.chanelAdapter.chanelItems.isEmpty());
    }

    @Test
    public void aSeasonPageGivesItsCoverAndAMalformedRuleFailsIt() throws Exception {
        WebSourceSeasonData season = new WebSourceSeasonData();
        season.setRunleSeasonCover("//img/@src");
        season.setRunleSeasonSummary("//p/text()");
        // The page is passed as a string, so no request is made, and the absolute cover takes no
        // prefix.
        String page = "<img src='http://img.test/p.jpg'/><p>希望让人自由。</p>";
        final List<Object> answers = new ArrayList<>();
        // Both runs append to one list, in order, so the second answer is found at index 1.
        SeasonDetailTask.Callback2 callback = (success, detail) -> answers.add(success ? detail : "failed");
        new SeasonDetailTask(page, season, callback).execute();
        waitFor(() -> answers.size() == 1);
        assertEquals("http://img.test/p.jpg", ((DoubanDetailParcel) answers.get(0)).getCover());
        assertEquals("希望让人自由。", ((DoubanDetailParcel) answers.get(0)).getSummary());

        // Only the rating rule is malformed while cover and summary stay valid, yet the callback
        // reports failure.
        season.setRunleSeasonRating("//strong[");
        new SeasonDetailTask(page, season, callback).execute();
        waitFor(() -> answers.size() == 2);
        assertEquals("failed", answers.get(1));
    }
}
