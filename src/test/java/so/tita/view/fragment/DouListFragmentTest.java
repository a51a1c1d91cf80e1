/*
 * Robolectric tests for the index's list tab, run against a MockWebServer. setUp clears
 * WebSourceLoader's cached lists and saves a WebSourceDouListData row of XPath rules and URL
 * templates that point at the server. open() adds an IndexFragment to TabHostActivity and returns
 * its first page. One test reads the two lists, opens the first one in DouListDetailActivity, and
 * checks its movies, its description dialog and its collect toggle in LitePal. The other test
 * makes the lists page fail and expects the retry view.
 */
package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.waitFor;
import static so.tita.view.activity.HomeScreen.row;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

import app.tita.C;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.WebSourceLoader;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.view.activity.DouListDetailActivity;

/**
 * The list tab of the index: the lists that the list source's page holds, one list's description
 * and movies, and collecting it, against pages served here.
 */
@RunWith(RobolectricTestRunner.class)
public class DouListFragmentTest {
    private Application app;
    private MockWebServer server;
    /**
     * Read by the dispatcher on every request; set before open(), it makes the lists page answer
     * 500.
     */
    private boolean listsDown;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static cache, cleared so that each test fetches the lists afresh instead of reusing
        // earlier ones.
        WebSourceLoader.douListData = null;
        WebSourceLoader.douListLoaded = false;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only offset 0 of the lists page is served; any other path ends in the 404 below.
                if (path.equals("/doulist?start=0")) {
                    return listsDown ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(
                            "<div class='dl'><a data-id='11' href='/doulist/11/'>高分科幻</a><p>硬核</p><span>300</span></div>"
                                    + "<div class='dl'><a data-id='12' href='/doulist/12/'>经典港片</a><p>港味</p><span>120</span></div>");
                }
                // The mobile page of list 11, reached through the RuleDouListLinkMobile template
                // with {id} set to the data-id 11.
                if (path.equals("/m/doulist/11/")) {
                    return new MockResponse().setBody("<p class='intro'>值得一看的科幻电影</p>"
                            + "<li><a href='/movie/subject/1889243/'>星际穿越</a><em>9.4</em><i>94</i><b>2014 / 美国</b><q>爱是唯一</q></li>"
                            + "<li><a href='/movie/subject/3541415/'>盗梦空间</a><em>9.3</em><i>93</i><b>2010 / 美国</b><q>梦中梦</q></li>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // conf_url points at a path on this server, where such requests get 404.
        PrefsHelper.putValue("conf_url", server.url("/conf/").toString());
        C.switchConfUrlType(false);
        // Strips the trailing slash, so the templates below can append paths that start with a
        // slash.
        String root = server.url("").toString().replaceAll("/$", "");
        WebSourceDouListData rules = new WebSourceDouListData();
        // {page} becomes the start offset, and the first request asks for 0.
        rules.setDouListUrl(root + "/doulist?start={page}");
        // Each div.dl is one list; the next rules run inside it for title, description, link,
        // follower count and id.
        rules.setRuleDouList("//div[@class='dl']");
        rules.setRuleDouListTitle("//a/text()");
        rules.setRuleDouListDesc("//p/text()");
        rules.setRuleDouListLink("//a/@href");
        // The span value, for example 300, is what the detail screen later shows as its hot count.
        rules.setRuleDouListFocusNum("//span/text()");
        rules.setRuleDouListId("//a/@data-id");
        rules.setRuleDouListLinkMobile(root + "/m/doulist/{id}/");
        rules.setRuleDouListCover(root + "/cover/{id}.jpg");
        rules.setRuleDouDetaiDesc("//p[@class='intro']/text()");
        // Each li is one movie; the rules that follow pick its title, rating, star, info, comment,
        // id and link.
        rules.setRuleDouDetailList("//li");
        rules.setRuleMovieTitle("//a/text()");
        rules.setRuleMovieRating("//em/text()");
        rules.setRuleMovieStar("//i/text()");
        rules.setRuleMovieInfo("//b/text()");
        rules.setRuleMovieComment("//q/text()");
        rules.setRuleMovieId("//a/@href");
        rules.setRuleMovieLink("//a/@href");
        // Movie hrefs are relative, so the server root is put in front of them.
        rules.setRuleMovieLinkPrefix(root);
        rules.save();
        // the list tab is the index's start page
        PrefsHelper.putValue("default_index_page", 0);
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last click left queued, such as ButterKnife re-enabling its clicks: the
        // next test starts with an empty main looper
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    private DouListFragment open() {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        IndexFragment index = new IndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.flyt_content, index).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms that the index opened on page 0, so fragment 0 is the list tab.
        assertEquals(0, index.viewpager.getCurrentItem());
        return (DouListFragment) index.fragments.get(0);
    }

    private static DouListData collected(String id) {
        // Returns null when the list is not collected, which the toggle checks rely on.
        return LitePal.where("doubanId = ?", id).findFirst(DouListData.class);
    }

    @Test
    public void showsTheListsOpensOneAndTogglesItsCollect() throws Exception {
        final DouListFragment lists = open();
        // The lists load asynchronously, so the test polls until both rows are in the adapter.
        waitFor(() -> lists.adapter.getItemCount() == 2);
        View first = row(lists.adapter, lists.mRecyclerView, 0);
        assertEquals("高分科幻", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());

        first.performClick();
        // The click starts the detail screen through the application, so the intent is taken from
        // the app's shadow and the activity is built by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DouListDetailActivity.class.getName(), intent.getComponent().getClassName());
        final DouListDetailActivity detail = Robolectric.buildActivity(DouListDetailActivity.class, intent).setup().get();
        assertEquals("高分科幻", detail.tvTitle.getText().toString());
        // 300 comes from the span, through the focus-count rule.
        assertEquals("300", detail.tvHot.getText().toString());

        // the list's movies and its description
        final DouListDetailFragment movies = (DouListDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flyt_content);
        // The movies fragment's adapter may still be null until its data arrives, so the check
        // guards against that.
        waitFor(() -> movies.adapter != null && movies.adapter.items.size() == 2);
        assertEquals("值得一看的科幻电影", detail.tvDesc.getText().toString());
        // Position 1 holds the first movie scraped from the page.
        View movie = row(movies.adapter, movies.mRecyclerView, 1);
        assertEquals("星际穿越", ((TextView) movie.findViewById(R.id.tv_title)).getText().toString());
        // The ten-point rating becomes a five-star value: 9.4 / 2 = 4.7.
        assertEquals("4.7", movie.findViewById(R.id.ratingBar).getContentDescription().toString());
        assertEquals("爱是唯一", ((TextView) movie.findViewById(R.id.tv_comment)).getText().toString());
        detail.findViewById(R.id.rlyt_desc).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the description row opens a dialog with the full intro text.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_info)).getText().toString().contains("值得一看的科幻电影"));
        dialog.dismiss();

        // collect, then uncollect
        assertNull(collected("11"));
        shadowOf(detail).clickMenuItem(R.id.item_collect);
        waitFor(() -> collected("11") != null);
        // The collected row keeps the list's title.
        assertEquals("高分科幻", collected("11").getTitle());
        shadowOf(detail).clickMenuItem(R.id.item_collect);
        // A second click on the same menu item removes the row again.
        waitFor(() -> collected("11") == null);
    }

    @Test
    public void aListPageThatFailsShowsTheRetryView() throws Exception {
        listsDown = true;
        final DouListFragment lists = open();

        // With the lists page failing, the retry view appears instead of the list.
        waitFor(() -> lists.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertEquals(0, lists.adapter.getItemCount());
        // The refresh layout is hidden while the retry view shows.
        assertEquals(View.GONE, lists.mRefreshLayout.getVisibility());
        // The first request the server received was for the lists page at offset 0.
        assertEquals("/doulist?start=0", server.takeRequest().getPath());
    }
}
