/*
 * Stores two built-in sources that point at one MockWebServer and drives the newest fragment in a
 * bare host activity. Source a has two categories whose page links each answer with two list
 * items, titled from the request path; source b's single category always answers 500. open()
 * clears the remembered source so that a is picked, and waits until a's first category has two
 * rows; pickSecondSource then picks b through the dropdown's popup list. The same content fragment
 * is watched across category and source changes.
 */
package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.adapter.NewestAdapter;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.WebSourceData;
import so.tita.view.activity.EpisodeActivity;
import so.tita.widget.selectionLayout.SelectionLayout;

/**
 * The newest tab: the built-in sources to pick from, a tab per category of the picked source,
 * pages of items and an item's episodes, against pages served here.
 */
@RunWith(RobolectricTestRunner.class)
public class NewestFrameFramgentTest {
    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Every page of source b fails, so b can only reach the retry view.
                if (path.startsWith("/b/tv/")) {
                    return new MockResponse().setResponseCode(500);
                }
                // /a/movie/0.html lists a-movie-0-0 and a-movie-0-1, and so on
                String[] parts = path.split("/");
                // parts[0] is empty because the path starts with a slash; for /a/movie/1.html,
                // parts[1] is a, parts[2] is movie and the page is 1, giving rows a-movie-1-0 and
                // a-movie-1-1.
                String page = parts[3].replace(".html", "");
                String name = parts[1] + "-" + parts[2] + "-" + page;
                // Each row links to /v/ plus its title, relative to the server, and carries a year
                // in em for the time rule.
                return new MockResponse().setBody("<ul><li><a href='/v/" + name + "-0'>" + name + "-0</a><em>2021</em></li>"
                        + "<li><a href='/v/" + name + "-1'>" + name + "-1</a><em>2020</em></li></ul>");
            }
        });
        server.start();
        // Names and links pair by index: category 电影 reads a/movie/{page}.html and 剧集 reads
        // a/tv/{page}.html, both under the source's base URL.
        source("a", "甲站", 1, "[\"电影\",\"剧集\"]", "[\"a/movie/{page}.html\",\"a/tv/{page}.html\"]");
        source("b", "乙站", 2, "[\"剧集\"]", "[\"b/tv/{page}.html\"]");
    }

    /**
     * Saves a built-in source whose XPath rules match the dispatcher's markup: one result per li,
     * with the title and link taken from its a and the time from its em.
     */
    private void source(String code, String name, int serial, String names, String links) {
        WebSourceData source = new WebSourceData();
        source.setCode(code);
        source.setName(name);
        source.setCustom(false);
        source.setSerialNumber(serial);
        // Every source shares the server root, so the category paths decide which reply comes
        // back.
        source.setBaseUrl(server.url("/").toString());
        source.setNewNameJson(names);
        source.setNewLinkJson(links);
        source.setRuleResultList("//ul/li");
        source.setRuleResultTitle("//a/text()");
        source.setRuleResultLink("//a/@href");
        source.setRuleResultTime("//em/text()");
        source.save();
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last click left queued, such as ButterKnife re-enabling its clicks: the
        // next test starts with an empty main looper
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    private static List<String> titles(NewestContentFragment content) {
        List<String> titles = new ArrayList<>();
        for (EngineResultParcel item : content.adapter.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** Shows the fragment once the first source's first category has loaded. */
    private static NewestFrameFramgent open() throws Exception {
        // Clearing the remembered code makes the fragment pick its first source, which the test
        // then sees stored as a.
        PrefsHelper.putValue("last_select_code", "");
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        final NewestFrameFramgent fragment = new NewestFrameFramgent();
        host.getSupportFragmentManager().beginTransaction().add(R.id.flyt_content, fragment).commitNow();
        // The content fragment, its adapter and the first page's two rows all arrive after the
        // fragment's own setup, so all three are waited for.
        waitFor(() -> fragment.contentFragment != null && fragment.contentFragment.adapter != null
                && fragment.contentFragment.adapter.getItemCount() == 2);
        return fragment;
    }

    private static void pickSecondSource(NewestFrameFramgent fragment) {
        SelectionLayout.DropdownView dropdown = (SelectionLayout.DropdownView) fragment.slOverall.getChildAt(0);
        dropdown.toggleLayout.performClick();
        ListView options = dropdown.popupWindow.getListView();
        // Taps the second option, source b: the view comes from the popup's own adapter, and both
        // position and id are 1.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
    }

    @Test
    public void picksASourceSwitchesCategoriesPagesAndOpensAnItem() throws Exception {
        // the first source's first category
        final NewestFrameFramgent fragment = open();
        final NewestContentFragment content = fragment.contentFragment;
        assertEquals("a", PrefsHelper.getString("last_select_code"));
        assertEquals("电影", fragment.tablayout.getTabAt(0).getText().toString());
        assertEquals("剧集", fragment.tablayout.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("a-movie-0-0", "a-movie-0-1"), titles(content));

        // the next page on scroll
        content.mScrollListener.loadMore();
        waitFor(() -> content.adapter.getItemCount() == 4);
        assertEquals("a-movie-1-1", titles(content).get(3));

        // the second category replaces the rows
        ((ViewGroup) fragment.tablayout.getChildAt(0)).getChildAt(1).performClick();
        // Waits on a row of the new category rather than on the count, then checks that the old
        // rows were replaced and not added to.
        waitFor(() -> titles(content).contains("a-tv-0-0"));
        assertEquals(2, content.adapter.getItemCount());

        // an item opens its episodes
        RecyclerView list = content.mRecyclerView;
        // Creates and binds a holder through the adapter, so the click reaches the item's listener
        // without depending on layout.
        NewestAdapter.ViewHolder holder = content.adapter.createViewHolder(list, 0);
        content.adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent episodes = shadowOf(app).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), episodes.getComponent().getClassName());
        assertEquals("a-tv-0-0", episodes.getStringExtra("key_string"));
        // The relative href /v/a-tv-0-0 arrives resolved against the source's base URL.
        assertEquals(server.url("/v/a-tv-0-0").toString(), episodes.getStringExtra("key_string_one"));
        assertEquals("a", episodes.getStringExtra("key_string_two"));

        // another source: its pages fail, so the retry view shows
        pickSecondSource(fragment);
        // The code is stored once b is picked, and the same content fragment then shows the retry
        // view for b's only category.
        waitFor(() -> "b".equals(PrefsHelper.getString("last_select_code"))
                && content.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertEquals("剧集", fragment.tablayout.getTabAt(0).getText().toString());
        assertEquals(0, content.adapter.getItemCount());
    }

    @Test
    public void aTabTappedWhileAnotherSourceLoadsStaysOnTheShownSource() throws Exception {
        final NewestFrameFramgent fragment = open();
        final NewestContentFragment content = fragment.contentFragment;

        // 乙站 (one category) is picked, and before it is shown 甲站's second category is tapped
        pickSecondSource(fragment);
        ((ViewGroup) fragment.tablayout.getChildAt(0)).getChildAt(1).performClick();

        // The tapped tab belonged to a, yet the fragment ends on b: it has a single tab and shows
        // the failure of b's page.
        waitFor(() -> "b".equals(PrefsHelper.getString("last_select_code"))
                && content.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertNull(fragment.tablayout.getTabAt(1));
        assertEquals("剧集", fragment.tablayout.getTabAt(0).getText().toString());
    }
}
