/*
 * Drives the index fragment inside a bare host activity against one MockWebServer that plays both
 * the Douban subject search and the config server. The dispatcher builds two subjects per request
 * from the query's type, tag and page_start, so each row's title and id show which request filled
 * it. One type and tag pair always answers 500, and the doubanDown flag turns every answer into
 * 404. The start page comes from the default_index_page preference, which is set before open();
 * rows are read by binding holders straight from each page's adapter.
 */
package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.waitFor;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import app.tita.C;
import app.tita.DoubanIndexFetcher;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.WebSourceLoader;
import so.tita.view.activity.AboutActivity;
import so.tita.view.activity.AllDownParentActivity;
import so.tita.view.activity.DetailActivity;
import so.tita.view.activity.HistoryActivity;
import so.tita.view.activity.PrevueActivity;
import so.tita.view.activity.SearchActivity;
import so.tita.view.activity.WebviewAgentActivity;

/**
 * The index tab: Douban's subjects of each type in pages, a subject's detail, and the row of
 * shortcuts, against a Douban and config server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private Application app;
    private MockWebServer server;
    /**
     * Read by the dispatcher on the server's thread; once it is set, every request gets a 404, so
     * only what the app kept from earlier loads can be shown.
     */
    private boolean doubanDown;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The field is static, so it is cleared here and a value left by an earlier test cannot
        // reach this one.
        WebSourceLoader.douListData = null;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath() holds the path together with its query string, so parsing it as a Uri
                // gives both the path and the query parameters.
                Uri uri = Uri.parse(request.getPath());
                // Anything but the subject search gets 404, including the config server's requests
                // under /conf/.
                if (doubanDown || !uri.getPath().equals("/j/search_subjects")) {
                    return new MockResponse().setResponseCode(404);
                }
                String tag = uri.getQueryParameter("type") + "-" + uri.getQueryParameter("tag");
                // This one pair always fails, which is how the anime tab reaches its retry view.
                if (tag.equals("tv-日本动画")) {
                    return new MockResponse().setResponseCode(500);
                }
                // Each reply holds two subjects: with page_start 0 and tag tv-热门, the ids are 01
                // and 02, the titles are tv-热门-0-a and tv-热门-0-b, and the rates are 8.4 and 7.0.
                String start = uri.getQueryParameter("page_start");
                return new MockResponse().setBody("{\"subjects\":["
                        + "{\"id\":\"" + start + "1\",\"title\":\"" + tag + "-" + start + "-a\",\"cover\":\"\",\"rate\":\"8.4\"},"
                        + "{\"id\":\"" + start + "2\",\"title\":\"" + tag + "-" + start + "-b\",\"cover\":\"\",\"rate\":\"7.0\"}]}");
            }
        });
        server.start();
        DoubanIndexFetcher.host = server.url("/").toString();
        // the config server (list rules) is this machine too
        PrefsHelper.putValue("conf_url", server.url("/conf/").toString());
        C.switchConfUrlType(false);
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last click left queued, such as ButterKnife re-enabling its clicks: the
        // next test starts with an empty main looper
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    /**
     * Builds and resumes a new host activity on each call, so a second call gives a fresh fragment
     * that must load again. commitNow attaches the fragment before returning, and idling runs what
     * it posted to the main looper.
     */
    private IndexFragment open() {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        IndexFragment fragment = new IndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.flyt_content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static View row(IndexPageFragment page, int position) {
        // Creates and binds a new holder through the adapter itself instead of reading the
        // RecyclerView's laid-out children, so any position can be read.
        RecyclerView.ViewHolder holder = page.adapter.createViewHolder(page.mRecyclerView, page.adapter.getItemViewType(position));
        page.adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(IndexPageFragment page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void listsEachTypeInPagesAndOpensASubject() throws Exception {
        // the series page opens first when it is the chosen start page
        PrefsHelper.putValue("default_index_page", 2);
        final IndexFragment index = open();
        // With the preference at 2, the pager starts on item 1, the series page.
        assertEquals(1, index.viewpager.getCurrentItem());
        final IndexPageFragment series = (IndexPageFragment) index.fragments.get(1);
        waitFor(() -> series.adapter.getItemCount() == 2);
        View first = row(series, 0);
        assertEquals("tv-热门-0-a", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("8.4", ((TextView) first.findViewById(R.id.tvRate)).getText().toString());
        // The rating bar's content description is half the rate: 8.4 gives 4.2.
        assertEquals("4.2", first.findViewById(R.id.ratingBar).getContentDescription().toString());

        // the next page on scroll starts after the first page's 21 places
        series.loader.loadMore();
        // The second request carries page_start 21, so the third row is titled tv-热门-21-a and the
        // adapter holds four rows.
        waitFor(() -> series.adapter.getItemCount() == 4);
        assertEquals("tv-热门-21-a", title(series, 2));

        // a subject opens its detail
        first.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is page_start 0 followed by 1, taken from the first subject of the reply.
        assertEquals("01", detail.getStringExtra("key_string"));
        assertEquals("tv-热门-0-a", detail.getStringExtra("key_string_one"));

        // the other types load when their tab is chosen
        ViewGroup tabs = (ViewGroup) index.tablayout.getChildAt(0);
        // The tab views are children of the TabLayout's first child; their indexes follow
        // fragments, so tab 2 is the movie page.
        tabs.getChildAt(2).performClick();
        final IndexPageFragment movies = (IndexPageFragment) index.fragments.get(2);
        waitFor(() -> movies.adapter.getItemCount() == 2);
        assertEquals("movie-热门-0-a", title(movies, 0));
        tabs.getChildAt(3).performClick();
        final IndexPageFragment variety = (IndexPageFragment) index.fragments.get(3);
        waitFor(() -> variety.adapter.getItemCount() == 2);
        assertEquals("tv-综艺-0-a", title(variety, 0));

        // a type whose page fails shows the retry view
        tabs.getChildAt(4).performClick();
        final IndexPageFragment anime = (IndexPageFragment) index.fragments.get(4);
        // Tab 4 asks for tv-日本动画, which the dispatcher answers with 500.
        waitFor(() -> anime.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertEquals(0, anime.adapter.getItemCount());
        assertEquals(View.GONE, anime.mRefreshLayout.getVisibility());
    }

    @Test
    public void theStartPageShowsItsLastFirstPageWhileDoubanIsDown() throws Exception {
        // With the preference at 1, the movie page at index 2 is the one that loads without a tab
        // click.
        PrefsHelper.putValue("default_index_page", 1);
        IndexFragment index = open();
        final IndexPageFragment movies = (IndexPageFragment) index.fragments.get(2);
        waitFor(() -> movies.adapter.getItemCount() == 2);
        // the first page is kept for the next start; other pages are not
        final IndexPageFragment series = (IndexPageFragment) index.fragments.get(1);
        ((ViewGroup) index.tablayout.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> series.adapter.getItemCount() == 2);

        // The flag is read on each request, so from here on every Douban call fails, while the
        // preferences and data stored so far remain.
        doubanDown = true;
        index = open();
        final IndexPageFragment cachedMovies = (IndexPageFragment) index.fragments.get(2);
        // These two rows come from what the first open kept of the start page's first page, not
        // from the server.
        waitFor(() -> cachedMovies.adapter.getItemCount() == 2);
        assertEquals("movie-热门-0-a", title(cachedMovies, 0));
        assertEquals(View.GONE, cachedMovies.layoutIngRetry.getVisibility());
        final IndexPageFragment uncachedSeries = (IndexPageFragment) index.fragments.get(1);
        ((ViewGroup) index.tablayout.getChildAt(0)).getChildAt(1).performClick();
        // The series page also loaded its first page during the first open, but it was not the
        // start page, so it falls back to the retry view.
        waitFor(() -> uncachedSeries.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertEquals(0, uncachedSeries.adapter.getItemCount());
    }

    @Test
    public void theShortcutRowOpensItsScreens() throws Exception {
        PrefsHelper.putValue("default_index_page", 2);
        IndexFragment index = open();
        // ids and screens are parallel arrays, so the click on ids[i] must start screens[i]; the
        // third and sixth entries both start WebviewAgentActivity.
        int[] ids = {R.id.llyt_index_history, R.id.llyt_index_download_list, R.id.llyt_index_xunlei_movie,
                R.id.llyt_index_prevue, R.id.llyt_index_about, R.id.llyt_index_add_web, R.id.rlyt_search};
        Class<?>[] screens = {HistoryActivity.class, AllDownParentActivity.class, WebviewAgentActivity.class,
                PrevueActivity.class, AboutActivity.class, WebviewAgentActivity.class, SearchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            index.getView().findViewById(ids[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // As in tearDown, idling lets the click just handled finish its queued work before the
            // next row is clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
