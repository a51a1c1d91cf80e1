/*
 * Drives SearchActivity's tabs against one MockWebServer per test: setUp points the film and
 * doulist search templates and the config URL at it and clears WebSourceLoader's caches. Each test
 * installs a dispatcher through serve, which logs every decoded path in asked and returns the page
 * a function gives, or a 404. Helpers open the screen through ActivityNavigator and save web
 * sources with fixed XPath rules. Others read the source tab's titles and completion and the
 * stored SPData row, and require the keyword to carry exactly one colour span. The tests cover
 * source order and sort types, rounds, the no-source prompt, film paging, doulists, keyword
 * encoding, history tags, an empty keyword and the search-engine page.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.row;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;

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
import org.robolectric.shadows.ShadowToast;

import app.tita.ActivityNavigator;
import app.tita.C;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.SearchPresenter;
import app.tita.WebDataManager;
import app.tita.WebSourceLoader;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.SPData;
import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.data.sql.WebSourceSearchData;
import so.tita.view.fragment.SearchFragment;
import so.tita.view.fragment.SearchHistoryFragment;
import so.tita.view.fragment.TitaSoFragment;
import so.tita.view.fragment.WebSoFragment;

/**
 * Search jobs from the search screen: all web sources, Douban films and doulists, the history
 * tags and the search-engine page, against pages served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private Application app;
    private MockWebServer server;
    /** The paths asked of the loopback server, in order. */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        // Douban and the config server are this machine too: every tab of a search starts at once
        SearchPresenter.movieSearchUrl = server.url("/j/search/").toString() + "?q={search}&t=movie&p={page}";
        SearchPresenter.douListSearchUrl = server.url("/search").toString() + "?cat=1015&q={search}&start={start}";
        PrefsHelper.putValue("conf_url", server.url("/conf/").toString());
        C.switchConfUrlType(false);
        // Clearing the caches makes the screen load whatever rules the test has just saved.
        WebSourceLoader.searchData = null;
        WebSourceLoader.douListData = null;
    }

    @After
    public void tearDown() throws Exception {
        // runs what the last click left queued (ButterKnife re-arms its clicks there)
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    /**
     * Paths are URL-decoded before logging and matching, so page functions can compare against the
     * Chinese keywords as written. The utf-8 Content-Type makes the Chinese bodies decode
     * correctly.
     */
    private void serve(final Function<String, String> pages) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(Uri.decode(request.getPath()));
                String body = pages.apply(Uri.decode(request.getPath()));
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
            }
        });
    }

    /** Runs the main looper until done holds (network and parse tasks run on other threads). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Unlike HomeScreen.waitFor, this idles before each check, so a condition met by work
        // already queued returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the screen the way the app does, through ActivityNavigator from another screen. */
    private SearchActivity open(String keyword, boolean directSearch) {
        // A plain Activity whose shadow records the intent ActivityNavigator starts; that intent
        // then builds SearchActivity, so the real extras are tested.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (directSearch) {
            ActivityNavigator.openSearch(caller, keyword, true);
        } else {
            ActivityNavigator.openSearchSimple(caller, keyword, true);
        }
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * The single span must cover the first occurrence of the keyword: in "真爱情书" the keyword "爱情"
     * starts at 1, so the span runs from 1 to 3.
     */
    private static void assertHighlighted(CharSequence text, String keyword) {
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.toString().indexOf(keyword), spanned.getSpanStart(spans[0]));
        assertEquals(text.toString().indexOf(keyword) + keyword.length(), spanned.getSpanEnd(spans[0]));
    }

    /**
     * Opens the sort dialog and clicks the row at position, then idles so the search the choice
     * starts gets under way.
     */
    private static void chooseSortType(Activity activity, int position) {
        activity.findViewById(R.id.btn_sort).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a view for the row, so the adapter makes one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The name also serves as code and path prefix, so source "a" is searched at /a/s?wd={search}.
     * Each ul li is a result, its a gives title and link, and its em gives the time.
     */
    private void source(String name, boolean custom, boolean disabled) {
        WebSourceData source = new WebSourceData();
        source.setName(name);
        source.setCode(name);
        source.setCustom(custom);
        source.setBaseUrl(server.url("/").toString());
        source.setSearchUrl(server.url("/" + name + "/").toString() + "s?wd={search}");
        source.setReqType("get");
        source.setRuleResultList("//ul/li");
        source.setRuleResultTitle("//a/text()");
        source.setRuleResultLink("//a/@href");
        source.setRuleResultTime("//em/text()");
        source.setDisable(disabled);
        source.save();
    }

    private static List<String> titles(TitaSoFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (EngineResultParcel item : fragment.adapter.items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Done means the status text begins with the finished prefix and the adapter holds exactly
     * count results.
     */
    private static boolean finished(TitaSoFragment fragment, int count) {
        return fragment.tvSearchStatus.getText().toString().startsWith("搜索完毕") && fragment.adapter.getItemCount() == count;
    }

    /**
     * Returns null when no SPData row has been stored yet.
     */
    private SPData stored() {
        final SPData[] found = new SPData[1];
        WebDataManager.findSPDataAsync(data -> found[0] = data);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    /** The stored history; an empty stored string is an empty history. */
    private List<String> storedHistory() {
        SPData sp = stored();
        // A missing row gives null, an empty string gives an empty list, and anything else is
        // parsed as a JSON array of words.
        return sp == null ? null : sp.getSearchHistory().isEmpty() ? List.of() : JSON.parseArray(sp.getSearchHistory(), String.class);
    }

    @Test
    public void searchesEveryEnabledSourceInTheOrderOfTheSortType() throws Exception {
        // builtin answers one result with a time, custom one without; the disabled source is never
        // answered, and would get a 404.
        serve(path -> path.startsWith("/builtin/s?wd=爱情") ? "<ul><li><a href='/v/1'>爱情公寓</a><em>2020</em></li></ul>"
                : path.startsWith("/custom/s?wd=爱情") ? "<ul><li><a href='/v/9'>真爱情书</a></li></ul>" : null);
        source("builtin", false, false);
        source("custom", true, false);
        source("off", true, true);

        SearchActivity activity = open("爱情", true);
        // With directSearch true, tab 1 is the all-sources tab.
        final TitaSoFragment fragment = (TitaSoFragment) activity.fragments.get(1);
        // Two results, since the disabled source is left out.
        waitFor(() -> finished(fragment, 2));
        // sort type 0: all sources, the recommended (built-in) ones first, the keyword highlighted
        assertEquals(Arrays.asList("爱情公寓", "真爱情书"), titles(fragment));
        View first = row(fragment.adapter, fragment.rvEngine, 0);
        assertHighlighted(((TextView) first.findViewById(R.id.tv_title)).getText(), "爱情");
        assertEquals("2020", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // a result of a source with rules opens its episode screen
        first.performClick();
        Intent episode = shadowOf(app).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), episode.getComponent().getClassName());
        // The relative link /v/1 is resolved against the server before it is passed on.
        assertEquals(server.url("/v/1").toString(), episode.getStringExtra("key_string_one"));

        // sort type 2: custom ones first; 3: custom ones only; each is stored
        chooseSortType(activity, 2);
        waitFor(() -> finished(fragment, 2));
        assertEquals(Arrays.asList("真爱情书", "爱情公寓"), titles(fragment));
        chooseSortType(activity, 3);
        // Sort type 3 leaves only the custom source, so one result.
        waitFor(() -> finished(fragment, 1));
        assertEquals(3, PrefsHelper.getInt("tita_so_sort_type"));
        assertEquals("仅搜自定义站源", fragment.tvGroup.getText().toString());
        // the disabled source is never asked
        assertFalse(asked.stream().anyMatch(path -> path.startsWith("/off/")));
    }

    @Test
    public void searchesTheSourcesInRoundsOfTheSetCount() throws Exception {
        // Only sources a and b are answered, each with a title ending in its own letter:
        // "/a/s?wd=爱情" gives "爱情a".
        serve(path -> path.matches("/[ab]/s\\?wd=爱情") ? "<ul><li><a href='/v'>爱情" + path.charAt(1) + "</a></li></ul>" : null);
        source("a", false, false);
        source("b", false, false);
        // A count of 1 makes each round search one source, so two sources take two rounds.
        PrefsHelper.putValue("tita_so_default_count", 1);

        final TitaSoFragment fragment = (TitaSoFragment) open("爱情", true).fragments.get(1);
        // After the first round the status text offers to go on instead of reporting the search
        // done.
        waitFor(() -> fragment.tvSearchStatus.getText().toString().contains("点我继续搜索"));
        assertEquals(Arrays.asList("爱情a"), titles(fragment));
        // Tapping the status starts the next round, which adds b's result after a's.
        fragment.tvSearchStatus.performClick();
        waitFor(() -> finished(fragment, 2));
        assertEquals(Arrays.asList("爱情a", "爱情b"), titles(fragment));
    }

    @Test
    public void withoutSourcesOffersTheRuleSetUp() throws Exception {
        // No sources are saved, and every path would 404.
        serve(path -> null);
        final TitaSoFragment fragment = (TitaSoFragment) open("爱情", true).fragments.get(1);
        waitFor(() -> fragment.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertEquals("未配置网页规则", fragment.tvRetry.getText().toString());
        fragment.viewRetry.performClick();
        // The retry view leads to the rule set-up screen.
        assertEquals(WebVersionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubanSearchListsFilmsWithRatingsAndLoadsMorePagesOnScroll() throws Exception {
        final StringBuilder firstPage = new StringBuilder();
        // Twenty films with ids 1000 to 1019, each rated 85.
        for (int i = 0; i < 20; i++) {
            firstPage.append("<li><a href='/movie/subject/").append(1000 + i).append("/'><img src='/c.jpg'/><span class='title'>三体 ")
                    .append(i).append("</span><span class='rating'>85</span></a></li>");
        }
        // Page 0 returns those twenty with a count of 20; any later page returns one film with a
        // count of 0, which ends the paging.
        serve(path -> !path.startsWith("/j/search/?q=三体&t=movie&p=") ? null : path.endsWith("&p=0")
                ? JSON.toJSONString(Map.of("html", firstPage.toString(), "count", 20))
                : JSON.toJSONString(Map.of("html", "<li><a href='/movie/subject/2000/'><span class='title'>三体 终</span>"
                        + "<span class='rating'>70</span></a></li>", "count", 0)));
        WebSourceSearchData rules = new WebSourceSearchData();
        rules.setRunleSearchList("//li");
        rules.setRunleSearchTitle("//span[@class='title']/text()");
        rules.setRunleSearchRating("//span[@class='rating']/text()");
        rules.setRunleSearchCover("//img/@src");
        rules.setRunleSearchId("//a/@href");
        rules.save();

        // With directSearch false, tab 0 holds the film search.
        final SearchFragment fragment = (SearchFragment) open("三体", false).fragments.get(0);
        waitFor(() -> fragment.adapter.getItemCount() == 20);
        View first = row(fragment.adapter, fragment.mRecyclerView, 0);
        assertHighlighted(((TextView) first.findViewById(R.id.tv_title)).getText(), "三体");
        // The rating 85 shows as 8.5 in the text and as half of that, 4.25, on the bar.
        assertEquals("8.5", ((TextView) first.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals("4.25", String.valueOf(first.findViewById(R.id.ratingBar).getContentDescription()));

        // scrolled to its end, the list asks for the next page; a count of 0 ends the paging
        fragment.mRecyclerView.scrollBy(0, 100000);
        // 21 = the 20 films of page 0 plus the one from page 1.
        waitFor(() -> fragment.adapter.getItemCount() == 21);
        fragment.mRecyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // The second scroll, made after the count of 0, must not request a third page.
        assertEquals(2, asked.stream().filter(path -> path.startsWith("/j/search/")).count());

        first.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is taken from the href "/movie/subject/1000/".
        assertEquals("1000", detail.getStringExtra("key_string"));
    }

    @Test
    public void doubanSearchListsDoulistsFromItsSearchPage() throws Exception {
        // Every path 404s: the doulist results come through the web view, not from the server.
        serve(path -> null);
        WebSourceDouListData rules = new WebSourceDouListData();
        rules.setRuleSearchList("//div[@class='result']");
        rules.setRuleSearchTitle("//h3/a/text()");
        rules.setRuleSearchDesc("//p/text()");
        rules.setRuleSearchLink("//h3/a/@href");
        rules.setRuleSearchLinkReplace("/");
        rules.setRuleDouListCover("https://img.example/{id}.jpg");
        rules.save();

        SearchActivity activity = open("科幻", false);
        // The doulist tab is at index 2; its listener and web view only exist once that page is
        // shown, hence the wait.
        activity.viewPager.setCurrentItem(2);
        final SearchFragment fragment = (SearchFragment) activity.fragments.get(2);
        waitFor(() -> fragment.endlessListener != null && fragment.endlessListener.webView != null);
        WebView webView = fragment.endlessListener.webView;
        // The keyword is URL-encoded in the loaded address, and paging starts at 0.
        assertEquals(server.url("/search").toString() + "?cat=1015&q=" + Uri.encode("科幻") + "&start=0", shadowOf(webView).getLastLoadedUrl());
        // the web view's page, as its script hands it over
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSON.toJSONString(
                "<html><body><div class='result'><h3><a href='https://www.douban.com/doulist/123/'>硬科幻片单</a></h3>"
                        + "<p>最好的科幻电影</p></div></body></html>"));
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        View first = row(fragment.adapter, fragment.mRecyclerView, 0);
        assertEquals("硬科幻片单", ((TextView) first.findViewById(R.id.tv_title_dou)).getText().toString());
        assertHighlighted(((TextView) first.findViewById(R.id.tv_desc)).getText(), "科幻");
        first.performClick();
        assertEquals(DouListDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubanSearchesSendAKeywordWithQuerySignsWhole() throws Exception {
        serve(path -> null);
        // Space, & and # would split or cut the query if the keyword were not encoded.
        String keyword = "猫和老鼠 Tom & Jerry #1";
        SearchActivity activity = open(keyword, false);
        waitFor(() -> asked.stream().anyMatch(path -> path.startsWith("/j/search/")));
        // takeRequest returns requests in order, so other tabs' requests are skipped until the
        // film search.
        RecordedRequest film = server.takeRequest();
        while (!film.getPath().startsWith("/j/search/")) {
            film = server.takeRequest();
        }
        // queryParameter decodes, so equality proves that the whole keyword arrived as q.
        assertEquals(keyword, film.getRequestUrl().queryParameter("q"));
        assertEquals("0", film.getRequestUrl().queryParameter("p"));

        activity.viewPager.setCurrentItem(2);
        final SearchFragment fragment = (SearchFragment) activity.fragments.get(2);
        waitFor(() -> fragment.endlessListener != null && fragment.endlessListener.webView != null);
        Uri page = Uri.parse(shadowOf(fragment.endlessListener.webView).getLastLoadedUrl());
        assertEquals(keyword, page.getQueryParameter("q"));
        assertEquals("0", page.getQueryParameter("start"));
    }

    @Test
    public void searchesAreKeptAsHistoryTagsAndTheClearButtonEmptiesTheHistory() throws Exception {
        serve(path -> null);
        // A null keyword opens the screen without searching.
        SearchActivity activity = open(null, false);
        for (String word : new String[]{"三体", "流浪地球"}) {
            activity.etSearch.setText(word);
            activity.findViewById(R.id.tv_search).performClick();
            // Each search must be stored before the next one, with the newest word first.
            waitFor(() -> storedHistory() != null && word.equals(storedHistory().get(0)));
        }
        // Block words are kept in the same stored row, so the clearing below can be checked not to
        // touch them.
        WebDataManager.saveBlockWordJson("[\"预告\"]");

        // the next visit shows them as tags, newest first; a long press deletes one
        final SearchHistoryFragment history = open(null, false).historyFragment;
        waitFor(() -> history.tags.getChildCount() == 2);
        assertEquals("流浪地球", ((TextView) history.tags.getChildAt(0)).getText().toString());
        // Tag 1 is the older word, 三体; the dialog's positive button confirms the delete.
        history.tags.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> Arrays.asList("流浪地球").equals(storedHistory()) && history.tags.getChildCount() == 1);

        // the clear button empties the stored history, the block words stay
        history.ivDel.performClick();
        waitFor(() -> storedHistory().isEmpty());
        assertEquals(0, history.tags.getChildCount());
        // Clearing the history keeps the block-word JSON as it was stored.
        assertEquals("[\"预告\"]", stored().getBlockWordJson());
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        // An empty initial keyword opens without searching; the three spaces then count as empty
        // too.
        SearchActivity activity = open("", true);
        activity.etSearch.setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // No search tabs were built, no SPData row was written, and the server got no request.
        assertNull(activity.fragments);
        assertNull(stored());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theSearchEnginePageKeepsItsHostAndBlocksAds() throws Exception {
        File filters = app.getExternalFilesDir("filters");
        filters.mkdirs();
        // One filter line in adblock syntax, which matches the ads.example domain.
        try (FileOutputStream out = new FileOutputStream(new File(filters, "ads.txt"))) {
            out.write("||ads.example^\n".getBytes("UTF-8"));
        }
        serve(path -> null);
        // Engine type 4, with the template pointed at the server, decides which address the engine
        // tab loads.
        PrefsHelper.putValue("default_engine_type", 4);
        WebSoFragment.baiduUrlTemplate = server.url("/s").toString() + "?word={search}";

        final WebSoFragment fragment = (WebSoFragment) open("三体", true).fragments.get(1);
        waitFor(() -> fragment.agentWeb != null);
        WebView webView = fragment.agentWeb.getWebCreator().getWebView();
        assertEquals(server.url("/s").toString() + "?word=" + Uri.encode("三体"), shadowOf(webView).getLastLoadedUrl());

        // a link on the engine's host stays in the page, a link to another host opens the browser
        String next = server.url("/s").toString() + "?word=三体&pn=10";
        // A link on the engine's own host returns true and is loaded in the same web view,
        // starting no screen.
        assertTrue(fragment.webViewClient.shouldOverrideUrlLoading(webView, next));
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
        fragment.webViewClient.shouldOverrideUrlLoading(webView, "http://video.example/play/1");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewAgentActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://video.example/play/1", browser.getStringExtra("key_string"));

        // an ad address gets an empty answer, the page's own files load
        assertEquals(0, fragment.webViewClient.shouldInterceptRequest(webView, request("http://ads.example/banner.js")).getData().available());
        assertNull(fragment.webViewClient.shouldInterceptRequest(webView, request(server.url("/logo.png").toString())));
    }

    /**
     * A bare GET sub-resource request without headers, enough for the client to decide on the
     * address alone.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
