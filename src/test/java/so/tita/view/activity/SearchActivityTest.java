package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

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
import org.robolectric.shadows.ShadowToast;

import app.tita.ActivityNavigator;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.SearchPresenter;
import app.tita.WebDataManager;
import app.tita.WebSourceLoader;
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

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LitePal.initialize(app);
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until done holds (network and parse tasks run on other threads). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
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

    /** Starts the screen the way the app does, through ActivityNavigator. */
    private SearchActivity open(String keyword, boolean directSearch) {
        if (directSearch) {
            ActivityNavigator.openSearch(app, keyword, true);
        } else {
            ActivityNavigator.openSearchSimple(app, keyword, true);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView.Adapter adapter, RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void assertHighlighted(CharSequence text, String keyword) {
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.toString().indexOf(keyword), spanned.getSpanStart(spans[0]));
        assertEquals(text.toString().indexOf(keyword) + keyword.length(), spanned.getSpanEnd(spans[0]));
    }

    private static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private WebSourceData source(String name, boolean custom, boolean disabled, String path) {
        WebSourceData source = new WebSourceData();
        source.setName(name);
        source.setCode(name);
        source.setCustom(custom);
        source.setBaseUrl(server.url("/").toString());
        source.setSearchUrl(server.url(path).toString() + "s?wd={search}");
        source.setReqType("get");
        source.setRuleResultList("//ul/li");
        source.setRuleResultTitle("//a/text()");
        source.setRuleResultLink("//a/@href");
        source.setRuleResultTime("//em/text()");
        source.setDisable(disabled);
        source.save();
        return source;
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + body + "</body></html>");
    }

    private List<String> titles(TitaSoFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            titles.add(fragment.adapter.items.get(i).getTitle());
        }
        return titles;
    }

    private static boolean finished(TitaSoFragment fragment) {
        return fragment.tvSearchStatus.getText().toString().startsWith("搜索完毕");
    }

    private List<String> storedHistory() {
        final SPData[] found = new SPData[1];
        WebDataManager.findSPDataAsync(data -> found[0] = data);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0] == null ? null : JSON.parseArray(found[0].getSearchHistory(), String.class);
    }

    @Test
    public void searchesEveryEnabledSourceInTheOrderOfTheSortType() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/builtin/s?wd=")) {
                    return html("<ul><li><a href='/v/1'>爱情公寓</a><em>2020</em></li></ul>");
                }
                if (request.getPath().startsWith("/custom/s?wd=")) {
                    return html("<ul><li><a href='/v/9'>真爱情书</a></li></ul>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        source("内置", false, false, "/builtin/");
        source("自定义", true, false, "/custom/");
        source("停用", true, true, "/off/");

        SearchActivity activity = open("爱情", true);
        final TitaSoFragment fragment = (TitaSoFragment) activity.fragments.get(1);
        waitFor(() -> finished(fragment));
        // sort type 0: all sources, the recommended (built-in) ones first
        assertEquals(Arrays.asList("爱情公寓", "真爱情书"), titles(fragment));
        assertEquals("全搜推荐源置顶", fragment.tvGroup.getText().toString());
        View first = row(fragment.adapter, fragment.rvEngine, 0);
        assertHighlighted(((TextView) first.findViewById(R.id.tv_title)).getText(), "爱情");
        assertEquals("2020", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // a result of a source with rules opens its episode screen
        first.performClick();
        Intent episode = shadowOf(app).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("爱情公寓", episode.getStringExtra("key_string"));
        assertEquals(server.url("/v/1").toString(), episode.getStringExtra("key_string_one"));

        // sort type 2: custom ones first, stored
        activity.findViewById(R.id.btn_sort).performClick();
        chooseItem(2);
        waitFor(() -> finished(fragment) && fragment.adapter.getItemCount() == 2);
        assertEquals(2, PrefsHelper.getInt("tita_so_sort_type"));
        assertEquals(Arrays.asList("真爱情书", "爱情公寓"), titles(fragment));

        // sort type 3: custom ones only
        activity.findViewById(R.id.btn_sort).performClick();
        chooseItem(3);
        waitFor(() -> finished(fragment) && fragment.adapter.getItemCount() == 1);
        assertEquals(3, PrefsHelper.getInt("tita_so_sort_type"));
        assertEquals("仅搜自定义站源", fragment.tvGroup.getText().toString());
        assertEquals(Arrays.asList("真爱情书"), titles(fragment));

        // the disabled source is never asked
        for (int i = server.getRequestCount(); i > 0; i--) {
            assertFalse(server.takeRequest().getPath().startsWith("/off/"));
        }
    }

    @Test
    public void searchesTheSourcesInRoundsOfTheSetCount() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return html("<ul><li><a href='" + request.getPath().substring(0, 3) + "'>爱情" + request.getPath().charAt(1) + "</a></li></ul>");
            }
        });
        source("a", false, false, "/a/");
        source("b", false, false, "/b/");
        PrefsHelper.putValue("tita_so_default_count", 1);

        SearchActivity activity = open("爱情", true);
        final TitaSoFragment fragment = (TitaSoFragment) activity.fragments.get(1);
        waitFor(() -> fragment.tvSearchStatus.getText().toString().contains("点我继续搜索"));
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals(1, server.getRequestCount());

        fragment.tvSearchStatus.performClick();
        waitFor(() -> finished(fragment));
        assertEquals(Arrays.asList("爱情a", "爱情b"), titles(fragment));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void withoutSourcesOffersTheRuleSetUp() throws Exception {
        SearchActivity activity = open("爱情", true);
        final TitaSoFragment fragment = (TitaSoFragment) activity.fragments.get(1);
        waitFor(() -> fragment.layoutIngRetry.getVisibility() == View.VISIBLE);
        assertEquals("未配置网页规则", fragment.tvRetry.getText().toString());
        fragment.viewRetry.performClick();
        assertEquals(WebVersionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubanSearchListsFilmsWithRatingsAndLoadsMorePagesOnScroll() throws Exception {
        final StringBuilder firstPage = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            firstPage.append("<li><a href='/movie/subject/").append(1000 + i).append("/'><img src='/c").append(i)
                    .append(".jpg'/><span class='title'>三体 ").append(i).append("</span><span class='rating'>85</span></a></li>");
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("&p=0")) {
                    return new MockResponse().setBody(JSON.toJSONString(Map.of("html", firstPage.toString(), "count", 20)));
                }
                return new MockResponse().setBody(JSON.toJSONString(Map.of("html",
                        "<li><a href='/movie/subject/2000/'><span class='title'>三体 终</span><span class='rating'>70</span></a></li>", "count", 0)));
            }
        });
        SearchPresenter.movieSearchUrl = server.url("/j/search/").toString() + "?q={search}&t=movie&p={page}";
        WebSourceSearchData rules = new WebSourceSearchData();
        rules.setRunleSearchList("//li");
        rules.setRunleSearchTitle("//span[@class='title']/text()");
        rules.setRunleSearchRating("//span[@class='rating']/text()");
        rules.setRunleSearchCover("//img/@src");
        rules.setRunleSearchId("//a/@href");
        rules.save();
        WebSourceLoader.searchData = null;

        SearchActivity activity = open("三体", false);
        final SearchFragment fragment = (SearchFragment) activity.fragments.get(0);
        waitFor(() -> fragment.adapter.getItemCount() == 20);
        assertEquals("/j/search/?q=三体&t=movie&p=0", Uri.decode(server.takeRequest().getPath()));
        View first = row(fragment.adapter, fragment.mRecyclerView, 0);
        assertHighlighted(((TextView) first.findViewById(R.id.tv_title)).getText(), "三体");
        assertEquals("8.5", ((TextView) first.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals("4.25", String.valueOf(first.findViewById(R.id.ratingBar).getContentDescription()));

        // scrolled to its end, the list asks for the next page; a count of 0 ends the paging
        fragment.mRecyclerView.scrollBy(0, 100000);
        waitFor(() -> fragment.adapter.getItemCount() == 21);
        assertEquals("/j/search/?q=三体&t=movie&p=1", Uri.decode(server.takeRequest().getPath()));
        fragment.mRecyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.getRequestCount());

        first.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PrevueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1000", detail.getStringExtra("key_string"));
        assertEquals("三体 0", detail.getStringExtra("key_string_one"));
    }

    @Test
    public void doubanSearchListsDoulistsFromItsSearchPage() throws Exception {
        SearchPresenter.douListSearchUrl = server.url("/search").toString() + "?cat=1015&q={search}&start={start}";
        WebSourceDouListData rules = new WebSourceDouListData();
        rules.setRuleSearchList("//div[@class='result']");
        rules.setRuleSearchTitle("//h3/a/text()");
        rules.setRuleSearchDesc("//p/text()");
        rules.setRuleSearchLink("//h3/a/@href");
        rules.setRuleSearchLinkReplace("/");
        rules.setRuleDouListCover("https://img.example/{id}.jpg");
        rules.save();
        WebSourceLoader.douListData = null;

        SearchActivity activity = open("科幻", false);
        activity.viewPager.setCurrentItem(2);
        final SearchFragment fragment = (SearchFragment) activity.fragments.get(2);
        waitFor(() -> fragment.endlessListener != null && fragment.endlessListener.webView != null);
        WebView webView = fragment.endlessListener.webView;
        assertEquals(server.url("/search").toString() + "?cat=1015&q=科幻&start=0", shadowOf(webView).getLastLoadedUrl());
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
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(DouListDetailActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void searchesAreKeptAsHistoryTagsAndTheClearButtonEmptiesTheHistory() throws Exception {
        SearchActivity activity = open(null, false);
        activity.etSearch.setText("三体");
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> Arrays.asList("三体").equals(storedHistory()));
        activity.etSearch.setText("流浪地球");
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> Arrays.asList("流浪地球", "三体").equals(storedHistory()));
        WebDataManager.saveBlockWordJson("[\"预告\"]");

        // the next visit shows them as tags, newest first
        final SearchHistoryFragment history = open(null, false).historyFragment;
        waitFor(() -> history.tags.getChildCount() == 2);
        assertEquals("流浪地球", ((TextView) history.tags.getChildAt(0)).getText().toString());

        // a long press deletes one tag
        history.tags.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> Arrays.asList("流浪地球").equals(storedHistory()) && history.tags.getChildCount() == 1);

        // the clear button empties the stored history, the block words stay
        history.ivDel.performClick();
        waitFor(() -> storedHistory() != null && storedHistory().isEmpty());
        assertEquals(0, history.tags.getChildCount());
        final SPData[] stored = new SPData[1];
        WebDataManager.findSPDataAsync(data -> stored[0] = data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[\"预告\"]", stored[0].getBlockWordJson());
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        SearchActivity activity = open("", true);
        assertNull(activity.fragments);
        activity.etSearch.setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(activity.fragments);
        assertEquals(View.VISIBLE, activity.flytContent.getVisibility());
        assertNull(storedHistory());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theSearchEnginePageKeepsItsHostAndBlocksAds() throws Exception {
        File filters = app.getExternalFilesDir("filters");
        filters.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(filters, "ads.txt"))) {
            out.write("||ads.example^\n".getBytes("UTF-8"));
        }
        PrefsHelper.putValue("default_engine_type", 4);
        WebSoFragment.baiduUrlTemplate = server.url("/s").toString() + "?word={search}";

        SearchActivity activity = open("三体", true);
        final WebSoFragment fragment = (WebSoFragment) activity.fragments.get(1);
        waitFor(() -> fragment.agentWeb != null);
        WebView webView = fragment.agentWeb.getWebCreator().getWebView();
        assertEquals(server.url("/s").toString() + "?word=三体", shadowOf(webView).getLastLoadedUrl());

        // a link on the engine's host stays in the page
        String next = server.url("/s").toString() + "?word=三体&pn=10";
        assertTrue(fragment.webViewClient.shouldOverrideUrlLoading(webView, next));
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a link to another host opens the browser screen
        fragment.webViewClient.shouldOverrideUrlLoading(webView, "http://video.example/play/1");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewAgentActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://video.example/play/1", browser.getStringExtra("key_string"));

        // an ad address gets an empty answer, the page's own files load
        assertEquals(0, fragment.webViewClient.shouldInterceptRequest(webView, request("http://ads.example/banner.js", false))
                .getData().available());
        assertNull(fragment.webViewClient.shouldInterceptRequest(webView, request(server.url("/logo.png").toString(), false)));
    }

    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
