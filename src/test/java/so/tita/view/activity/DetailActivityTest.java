/*
 * Drives DetailActivity under Robolectric against a MockWebServer that serves one subject page at
 * /subject/1292052/ and answers 500 to every other path. setUp clears WebSourceLoader's static
 * season state and saves a WebSourceSeasonData row whose URL prefix and XPath rules point at that
 * server, so the subject's info, rating, votes, summary and cover come from the served HTML. Each
 * test opens the activity with a subject id and title, then polls with HomeScreen.waitFor until
 * the network result reaches the views. Collect rows are checked through LitePal under the key
 * that SKUtils.getVideoKey makes from the id.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tita.R;
import app.tita.WebSourceLoader;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.WebSourceSeasonData;
import so.tita.utils.SKUtils;

/**
 * A Douban subject's detail screen: the subject read from the season source's page, its tabs, the
 * collect toggle and the pages it opens, against pages served here.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private Application app;
    /**
     * Started fresh in setUp and shut down in tearDown; its dispatcher decides every response
     * either test sees.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both static fields are cleared so loader state left by an earlier test in the same JVM
        // does not carry into this one.
        WebSourceLoader.seasonData = null;
        WebSourceLoader.seasonLoaded = false;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only this exact path gets the page; with the prefix set below, id 1292052
                // becomes this path.
                if (request.getPath().equals("/subject/1292052/")) {
                    return new MockResponse().setBody("<div id='info'>导演: 弗兰克·德拉邦特</div>"
                            + "<strong class='rating'>9.7</strong><span class='votes'>2000</span>"
                            + "<span class='summary'>希望让人自由。</span><img id='mainpic' src='/poster.jpg'/>");
                }
                // Every other path, such as /subject/1/ in the failure test, gets a 500.
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        WebSourceSeasonData season = new WebSourceSeasonData();
        season.setWebSourceBaseUrl(server.url("/").toString());
        // The id takes the place of movieId in this prefix: id 1292052 gives /subject/1292052/ and
        // id 1 gives /subject/1/, as the assertions in both tests show.
        season.setUrlPrefix(server.url("/subject/movieId/").toString());
        // Each rule selects one node of the served body; this one yields 希望让人自由。 from the summary
        // span.
        season.setRunleSeasonSummary("//span[@class='summary']/text()");
        season.setRunleSeasonRating("//strong[@class='rating']/text()");
        season.setRunleSeasonNumRaters("//span[@class='votes']/text()");
        season.setRunleSeasonInfo("//div[@id='info']/text()");
        // This rule reads the src attribute rather than text, giving /poster.jpg from the page.
        season.setRunleSeasonCover("//img[@id='mainpic']/@src");
        // Written to the LitePal database before any activity is built, so the row already exists
        // when DetailActivity starts.
        season.save();
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last click left queued, such as ButterKnife re-enabling its clicks: the
        // next test starts with an empty main looper
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    /**
     * Builds the activity through create, start and resume, with the subject id, the title and two
     * empty strings as its extras.
     */
    private DetailActivity open(String id, String title) {
        Intent intent = new Intent(app, DetailActivity.class)
                .putExtra("key_string", id)
                .putExtra("key_string_one", title)
                .putExtra("key_string_two", "")
                .putExtra("key_string_three", "");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * Looks the row up by the derived key, not by the raw id; returns null when the subject is not
     * collected.
     */
    private VideoCollectData collect(String id) {
        return LitePal.where("urlOrId = ?", SKUtils.getVideoKey(id)).findFirst(VideoCollectData.class);
    }

    @Test
    public void showsTheSubjectItsTabsAndTogglesItsCollect() throws Exception {
        final DetailActivity activity = open("1292052", "肖申克的救赎");

        // The summary arrives asynchronously from the network, so the test polls for it before
        // checking the other fields taken from the same page.
        waitFor(() -> activity.tvSummary.getText().toString().equals("希望让人自由。"));
        assertEquals("肖申克的救赎", activity.tvTitle.getText().toString());
        assertEquals("9.7", activity.tvStar.getText().toString());
        // The bar shows 4.85, which is the page's 9.7 halved: a 10-point score placed on a 5-star
        // bar.
        assertEquals("4.85", activity.ratingBar.getContentDescription().toString());
        assertEquals("2000人评价", activity.tvHot.getText().toString());
        assertEquals("导演: 弗兰克·德拉邦特", activity.tvActor.getText().toString());

        // the sources tab first, then the search engines; the actions only on the first
        assertEquals(6, activity.viewpager.getAdapter().getCount());
        // The action bar follows the selected page: it is shown on page 0, hidden on page 2 and
        // shown again on the return to 0.
        assertEquals(View.VISIBLE, activity.llytOperate.getVisibility());
        activity.viewpager.setCurrentItem(2);
        assertEquals(View.GONE, activity.llytOperate.getVisibility());
        activity.viewpager.setCurrentItem(0);
        assertEquals(View.VISIBLE, activity.llytOperate.getVisibility());

        // The first click writes the collect row asynchronously, so the test waits for the row
        // before reading its fields.
        activity.findViewById(R.id.llyt_collect).performClick();
        waitFor(() -> collect("1292052") != null);
        VideoCollectData collected = collect("1292052");
        assertEquals("肖申克的救赎", collected.getTitle());
        // The raw id is kept here, while the urlOrId column queried in collect holds the derived
        // key.
        assertEquals("1292052", collected.getUrlOrIdReal());
        assertEquals("已收藏", activity.tvCollect.getText().toString());
        // A second click on the same view deletes the row and resets the label.
        activity.findViewById(R.id.llyt_collect).performClick();
        waitFor(() -> collect("1292052") == null);
        assertEquals("收藏", activity.tvCollect.getText().toString());

        activity.findViewById(R.id.llyt_douban).performClick();
        Intent douban = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewAgentActivity.class.getName(), douban.getComponent().getClassName());
        // The opened search page carries the title as its query.
        assertTrue(douban.getStringExtra("key_string").contains("query=肖申克的救赎"));

        // Runs the work the previous click left queued, such as the click re-enabling noted in
        // tearDown; without this the next click can be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.llyt_go_web_source).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewX5Activity.class.getName(), page.getComponent().getClassName());
        // The source page opens at the prefix with the id filled in, which is the same URL the
        // dispatcher serves.
        assertEquals(server.url("/subject/1292052/").toString(), page.getStringExtra("key_string"));
    }

    @Test
    public void aSubjectPageThatFailsLeavesNoSummary() throws Exception {
        // Id 1 maps to /subject/1/, which the dispatcher answers with a 500.
        final DetailActivity activity = open("1", "不存在");

        // After the failed fetch the summary shows its placeholder text instead of page text.
        waitFor(() -> activity.tvSummary.getText().toString().equals("暂无简介"));
        // Confirms that the request went to the path built from the prefix.
        assertEquals("/subject/1/", server.takeRequest().getPath());
    }
}
