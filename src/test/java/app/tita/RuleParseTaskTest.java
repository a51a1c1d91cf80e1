package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.WebSourceData;

/**
 * A source's search page parsed with its rules, as the search screens run RuleParseTask on the
 * answer of the source's request: the page's charset, link prefixes and the type and keyword
 * filters (SearchActivityTest covers titles, relative links and times).
 */
@RunWith(RobolectricTestRunner.class)
public class RuleParseTaskTest {
    private MockWebServer server;
    private String base;
    private boolean parsed;
    private boolean success;
    private List<EngineResultParcel> results;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        base = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private WebSourceData source(String list) {
        WebSourceData source = new WebSourceData();
        source.setBaseUrl(base);
        source.setHtmlCharset("gbk");
        source.setBlockTypeJson("[\"预告片\"]");
        source.setRuleResultList(list);
        source.setRuleResultTitle("//a/text()");
        source.setRuleResultLink("//a/@href");
        source.setRuleResultType("//span/text()");
        source.setRuleResultTime("//em/text()");
        return source;
    }

    /** Requests the page and parses the answer, the way TitaSearchPresenter.request does. */
    private void search(WebSourceData source) throws Exception {
        // a GBK page whose answer names no charset
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody(new Buffer().write((
                "<ul><li><a href='12.html'>爱情公寓</a><span>电视剧</span><em>2020</em></li>"
                        + "<li><a href='13.html'>爱情公寓 预告</a><span>预告片</span><em>2021</em></li>"
                        + "<li><a href='14.html'>真爱</a><span>电影</span><em>2019</em></li></ul>").getBytes("GBK"))));
        ResponseBody body = DensityUtils.buildClient(base, "", true).get(base + "s?wd=爱情").execute().body();
        parsed = false;
        new RuleParseTask(body, source, "爱情", true, (isSuccess, parsedList, html) -> {
            parsed = true;
            success = isSuccess;
            results = parsedList;
        }).execute();
        PageParseTaskTest.waitFor(() -> parsed);
    }

    private List<String> fields() {
        List<String> fields = new ArrayList<>();
        for (EngineResultParcel result : results) {
            fields.add(result.getTitle() + "|" + result.getLink() + "|" + result.getTime());
        }
        return fields;
    }

    @Test
    public void parsesTheSourcesCharsetPrefixesLinksAndFiltersTypesOrKeywords() throws Exception {
        WebSourceData source = source("//ul/li");
        source.setResultLinkPrefix(base + "vod/");
        search(source);
        assertTrue(success);
        // the blocked type is left out; the keyword is not asked for
        assertEquals("[爱情公寓|" + base + "vod/12.html|2020, 真爱|" + base + "vod/14.html|2019]", fields().toString());

        // the keyword filter instead of the blocked types; a prefix with {id} takes the link in
        PrefsHelper.putValue("default_filter_type", 1);
        source.setResultLinkPrefix(base + "play/{id}?from=so");
        search(source);
        assertEquals("[爱情公寓|" + base + "play/12.html?from=so|2020, 爱情公寓 预告|" + base + "play/13.html?from=so|2021]",
                fields().toString());
    }

    @Test
    public void aMalformedListRuleFailsTheParse() throws Exception {
        search(source("//ul/li["));
        assertFalse(success);
        assertTrue(results.isEmpty());
    }
}
