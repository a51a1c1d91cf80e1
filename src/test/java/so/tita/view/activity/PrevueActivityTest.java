/*
 * Walks the prevue screens against a MockWebServer: a list page that answers 500 while listDown is
 * set, one prevue page with two videos, a video page holding a video address and one without.
 * setUp clears WebSourceLoader's prevue cache and saves XPath rules that point at the server, so
 * the app builds every request and parses every answer from those rules. The test goes from the
 * failed list to the retry, the filled list and the detail screen. Each click outcome is read from
 * the intents the shadow application recorded, and each started screen is built by hand from its
 * intent.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.waitFor;
import static so.tita.view.activity.HomeScreen.row;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.tita.R;
import app.tita.WebSourceLoader;
import so.tita.data.sql.WebSourcePrevueData;
import so.tita.view.fragment.PrevueFragment;

/**
 * Prevues from the prevue screen: the list from the prevue source's pages, one prevue's videos,
 * and a chosen video played (or its page opened when it holds none), against pages served here.
 */
@RunWith(RobolectricTestRunner.class)
public class PrevueActivityTest {
    private Application app;
    private MockWebServer server;
    /**
     * The first list request fails; the test clears the flag before it taps retry, and the
     * dispatcher reads it on each request.
     */
    private boolean listDown = true;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // With no cached data or loaded flag the loader must read the rules saved below.
        WebSourceLoader.prevueData = null;
        WebSourceLoader.prevueLoaded = false;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The {page} placeholder in the request rule is filled with 0 for the first page.
                if (path.equals("/prevue/list?page=0")) {
                    return listDown ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(
                            "<ul><li class='p'><a href='/prevue/1.html'>沙丘</a><img src='/c/1.jpg'/><span>2021-10-22</span></li>"
                                    + "<li class='p'><a href='/prevue/2.html'>长津湖</a><img src='/c/2.jpg'/><span>2021-09-30</span></li></ul>");
                }
                if (path.equals("/prevue/1.html")) {
                    // The first title carries its date, which the detail screen must strip off.
                    return new MockResponse().setBody("<ul><li class='v'><a href='/v/trailer.html'>终极预告 2021-09-01</a><span>2021-09-01</span></li>"
                            + "<li class='v'><a href='/v/clip.html'>片段</a><span>2021-08-01</span></li></ul>");
                }
                if (path.equals("/v/trailer.html")) {
                    return new MockResponse().setBody("<div><video src='http://video.example/dune.mp4'></video></div>");
                }
                if (path.equals("/v/clip.html")) {
                    // This page has no video element, so the source rule finds nothing here.
                    return new MockResponse().setBody("<div>no video here</div>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        WebSourcePrevueData rules = new WebSourcePrevueData();
        rules.setBaseUrl(server.url("/").toString());
        rules.setReqPage("/prevue/list?page={page}");
        rules.setRuleList("//li[@class='p']");
        rules.setRuleListTitle("//a/text()");
        rules.setRuleListLink("//a/@href");
        rules.setRuleListLinkPrefix(server.url("").toString().replaceAll("/$", ""));
        rules.setRuleListCover("//img/@src");
        rules.setRuleListInfo("//span/text()");
        rules.setRuleDetailList("//li[@class='v']");
        rules.setRuleDetailListTitle("//a/text()");
        rules.setRuleDetailListTime("//span/text()");
        rules.setRuleDetailListLink("//a/@href");
        rules.setRuleDetailListLinkPrefix(server.url("").toString().replaceAll("/$", ""));
        rules.setRuleDetailVideoSrc("//video/@src");
        // The rules are saved to the database, where the loader reads them when the screen opens.
        rules.save();
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last click left queued, such as ButterKnife re-enabling its clicks: the
        // next test starts with an empty main looper
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    @Test
    public void listsPrevuesOpensOneAndPlaysTheChosenVideo() throws Exception {
        PrevueActivity activity = Robolectric.buildActivity(PrevueActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list lives in the fragment that PrevueActivity puts in flyt_content.
        final PrevueFragment fragment = (PrevueFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flyt_content);

        // the list page fails: the retry view replaces the list
        waitFor(() -> fragment.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.mRefreshLayout.getVisibility());

        listDown = false;
        // The retry view's text is what takes the tap and asks for the list page again.
        fragment.getView().findViewById(R.id.tv_des_retry).performClick();
        waitFor(() -> fragment.adapter.parcels.size() == 2);
        assertEquals(View.GONE, fragment.layoutIngRetry.getVisibility());
        // The first prevue is bound at adapter position 1, one past position 0.
        View first = row(fragment.adapter, fragment.mRecyclerView, 1);
        assertEquals("沙丘", ((TextView) first.findViewById(R.id.tv_item_prevue_title)).getText().toString());
        assertEquals("2021-10-22", ((TextView) first.findViewById(R.id.tv_item_prevue_info)).getText().toString());

        first.performClick();
        // getNextStartedActivity takes the intent off the queue, so the later checks see only
        // newer starts.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PrevueDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The link is the prefixed href, so the detail screen gets a full address on the server.
        assertEquals(server.url("/prevue/1.html").toString(), detail.getStringExtra("key_string_one"));

        final PrevueDetailActivity detailActivity = Robolectric.buildActivity(PrevueDetailActivity.class, detail).setup().get();
        assertEquals("沙丘", detailActivity.getTitle().toString());
        waitFor(() -> detailActivity.adapter.parcels.size() == 2);
        RecyclerView videos = detailActivity.findViewById(R.id.rv_content);
        View trailer = row(detailActivity.adapter, videos, 1);
        // the date is taken out of the title
        assertEquals("终极预告 ", ((TextView) trailer.findViewById(R.id.tv_item_prevue_title)).getText().toString());

        // a video whose page holds a video address plays it
        trailer.performClick();
        // The video page is fetched and parsed off the main thread, so peek waits without taking
        // the intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(KSYPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The video source is already absolute and is passed on unchanged.
        assertEquals("http://video.example/dune.mp4", player.getStringExtra("key_string"));

        // one without opens its page in the browser
        row(detailActivity.adapter, videos, 2).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewX5Activity.class.getName(), page.getComponent().getClassName());
        // With no video address found, the page's own address goes to the web view screen.
        assertEquals(server.url("/v/clip.html").toString(), page.getStringExtra("key_string"));
    }
}
