package so.tita.data.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tita.DensityUtils;
import so.tita.utils.SKUtils;

/**
 * A custom source shared as a titav2:// link reads back, through the calls that the import
 * (SourceBackupPresenter.importWebSourceJson) makes, as the same source.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSourceDataTest {

    private static WebSourceData source(String name, String baseUrl) {
        WebSourceData data = new WebSourceData();
        data.setCustomWebSourceSData(name, "5", "get", "gbk", "utf-8", "Mozilla \"5\"", baseUrl,
                baseUrl + "/s?wd={search}&a=b+c%2F", "", "//ul[@class='list']/li", "a/@href", "",
                "a/text()", false, "img/@src", "", "div.intro", "", "//div[@id=\"play\"]//a", "text()",
                "@href", baseUrl);
        return data;
    }

    @Test
    public void shareLinkReadsBackAsTheSameSource() {
        WebSourceData sent = source("影视 站 #1", "http://127.0.0.1:8080");
        String link = sent.toCustomJson();
        assertTrue(link, link.startsWith("titav2://"));

        // one source, as a single link
        WebSourceData got = JSON.parseObject(DensityUtils.process(SKUtils.unwrap(link)), WebSourceData.class);
        assertEquals("影视 站 #1", got.getName());
        assertEquals(5, got.getSerialNumber());
        assertEquals("Mozilla \"5\"", got.getUserAgent());
        assertEquals(sent.getSearchUrl(), got.getSearchUrl());
        assertEquals("//ul[@class='list']/li", got.getRuleResultList());
        assertEquals("//div[@id=\"play\"]//a", got.getRuleEpListM3u8());
        assertEquals("http://127.0.0.1:8080", got.getRuleEpLinkPrefix());
        // a plain (custom) URL reads as it is, '+' and escapes included
        assertEquals("http://127.0.0.1:8080/s?wd={search}&a=b+c%2F", got.getSearchUrlReal());
        assertEquals("http://127.0.0.1:8080", got.getBaseUrlReal());

        // several sources, as the export writes them: a JSON array of links
        String export = "[\"" + link + "\",\"" + source("二", "http://127.0.0.1:9090").toCustomJson() + "\"]";
        List<String> links = JSON.parseObject(export, new TypeReference<List<String>>() {
        });
        assertEquals("二", JSON.parseObject(DensityUtils.process(SKUtils.unwrap(links.get(1))),
                WebSourceData.class).getName());

        // text that is no link passes unwrap unchanged; a cut-off link is refused
        assertEquals("{\"name\":\"x\"}", SKUtils.unwrap("{\"name\":\"x\"}"));
        try {
            SKUtils.unwrap(link.substring(0, link.length() / 2));
            fail("a cut-off link was read");
        } catch (IllegalArgumentException expected) {
        }
    }
}
