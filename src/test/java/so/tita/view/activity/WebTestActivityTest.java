/*
 * Tests a source's search test and episode test against a loopback site. Each test builds a custom
 * source from WebSourceScreens, whose search URL is "/s?wd={search}", and opens WebTestActivity
 * with the keyword and the source as extras. The served map is matched against the raw request
 * path, so keys carry the query in percent-encoded form. Parsing happens off the main thread, so
 * results are awaited with waitUntil. The three cases are results followed by a detail page's
 * episodes, a POST search sent as a form, and a page with no results.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.custom;
import static so.tita.view.activity.WebSourceScreens.noConfigServer;
import static so.tita.view.activity.WebSourceScreens.serve;
import static so.tita.view.activity.WebSourceScreens.settle;
import static so.tita.view.activity.WebSourceScreens.waitUntil;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tita.PrefsHelper;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.EpisodeFragment;

/**
 * Job: the search test of a source against its (loopback) site, and a result opened in the
 * episode test, which lists its episodes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTestActivityTest {

    /**
     * Started fresh before each test and shut down after it.
     */
    private MockWebServer server;
    /**
     * The server's base URL; it ends in "/", so resolved links read root + "v/1".
     */
    private String root;

    @Before
    public void serveSite() throws Exception {
        // Points the config address at a port where nothing answers, so no config request leaves
        // the machine.
        noConfigServer();
        Map<String, String> pages = new HashMap<>();
        // The dispatcher reads the map on each request, so pages added after start() are still
        // served.
        server = serve(pages);
        root = server.url("/").toString();
        // The search page for the keyword used below, keyed in the percent-encoded form that the
        // request path carries.
        pages.put("/s?wd=%E7%88%B1%E6%83%85", "<html><body><ul class=\"list\">"
                + "<li><a href=\"/v/1\">爱情片一</a></li><li><a href=\"/v/2\">爱情片二</a></li></ul></body></html>");
        // This page has no ul.list, so the rules find no results.
        pages.put("/s?wd=none", "<html><body><p>没有找到</p></body></html>");
        // Only result 2 has a detail page, which is why the test clicks position 1.
        pages.put("/v/2", "<html><body><ul class=\"ep\"><li><a href=\"/play/1.m3u8\">第1集</a></li>"
                + "<li><a href=\"/play/2.m3u8\">第2集</a></li></ul></body></html>");
        PrefsHelper.putValue("showed_custom_season_msg_dialog", true);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The cast picks putExtra's Parcelable overload, so the source arrives as a parcel under
     * key_parcel.
     */
    private static WebTestActivity open(String keyword, WebSourceData source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebTestActivity.class);
        intent.putExtra("key_string", keyword);
        intent.putExtra("key_parcel", (Parcelable) source);
        return Robolectric.buildActivity(WebTestActivity.class, intent).setup().get();
    }

    @Test
    public void searchTestListsResultsAndOpensOne() {
        WebSourceData source = custom("站甲", 1, root);
        final WebTestActivity test = open("爱情", source);
        // Results arrive from another thread; waitUntil runs the looper until both are in.
        waitUntil("the results", () -> test.searchAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, test.rvContent.getVisibility());
        assertEquals(View.GONE, test.llytAllRetry.getVisibility());
        assertEquals("爱情片一", test.searchAdapter.items.get(0).getTitle());
        // The relative "/v/1" is resolved against the base URL.
        assertEquals(root + "v/1", test.searchAdapter.items.get(0).getLink());

        // a result of a source with episode rules opens the episode test of its link
        settle();
        // Position 1 is the second result, the one with a detail page.
        test.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(test).getNextStartedActivity();
        assertEquals(WebTestEpisodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(root + "v/2", started.getStringExtra("key_string"));
        // The clicked result's link and title travel as key_string and key_string_one.
        assertEquals("爱情片二", started.getStringExtra("key_string_one"));

        // the episode test reads the result's page with the same rules
        final EpisodeFragment episodes = Robolectric.buildActivity(WebTestEpisodeActivity.class, started).setup().get().episodeFragment;
        // episodeAdapter stays null until the page is parsed, so the null check must come before
        // the size check.
        waitUntil("the episodes", () -> episodes.episodeAdapter != null && episodes.episodeAdapter.downloadedEpisodes.size() == 2);
        assertEquals("第2集", episodes.episodeAdapter.downloadedEpisodes.get(1).getCount());
        // Episode links are resolved against the same base URL.
        assertEquals(root + "play/2.m3u8", episodes.episodeAdapter.downloadedEpisodes.get(1).getLink());
    }

    @Test
    public void aPostSearchSendsItsDataAsAForm() throws Exception {
        WebSourceData source = custom("站丙", 1, root);
        // Switching to POST: the URL loses its query, and the keyword goes into the post data
        // template.
        source.setReqType("post");
        source.setSearchUrl("/s");
        source.setSearchPostData("wd={search}");
        open("none", source);
        // Waits up to ten seconds for the first request the server records, which is the search.
        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        // {search} in the template is replaced with the keyword as it stands.
        assertEquals("wd=none", sent.getBody().readUtf8());
        String type = sent.getHeader("Content-Type");
        // The header is passed as the message, so a failure shows the value actually sent.
        assertTrue(type, type != null && type.startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void aPageWithoutResultsShowsTheRetryPanel() {
        final WebTestActivity test = open("none", custom("站乙", 1, root));
        // An empty result shows the retry panel in place of the list.
        waitUntil("the retry panel", () -> test.llytAllRetry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, test.rvContent.getVisibility());
        assertEquals(0, test.searchAdapter.getItemCount());
    }
}
