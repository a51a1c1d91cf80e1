package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebVersionData;

/**
 * Job: save, list, reorder (top, bottom, drag), disable and delete custom web sources; find a
 * built-in source by code and reorder it with its version.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSourceDataManagerTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebSourceData custom(String name, String serial) {
        // Only the name and the serial number vary between sources; every other positional value
        // is the same for each one.
        WebSourceData data = new WebSourceData();
        data.setCustomWebSourceSData(name, serial, "get", "utf-8", "utf-8", "", "http://127.0.0.1/" + name,
                "http://127.0.0.1/" + name + "/s?wd={search}", "", "//li", "a/@href", "", "a/text()", false,
                "", "", "", "", "", "", "", "");
        return data;
    }

    private static List<String> customNames() {
        final List<String> names = new ArrayList<>();
        WebDataManager.findCustomWebSources(list -> {
            for (WebSourceData data : list) {
                names.add(data.getName());
            }
        });
        settle();
        return names;
    }

    @Test
    public void customSourcesSaveReorderDisableDelete() {
        final boolean[] saved = new boolean[4];
        // Serials 1, 2 and 3 give the starting order a, b, c.
        WebDataManager.replaceWebSource(custom("a", "1"), success -> saved[0] = success);
        WebDataManager.replaceWebSource(custom("b", "2"), success -> saved[1] = success);
        WebDataManager.replaceWebSource(custom("c", "3"), success -> saved[2] = success);
        // saving "b" again (same base URL) replaces it instead of adding a row
        WebSourceData b2 = custom("b", "2");
        // A changed user agent shows that the second save replaced the row's data.
        b2.setUserAgent("UA2");
        WebDataManager.replaceWebSource(b2, success -> saved[3] = success);
        settle();
        assertTrue(saved[0] && saved[1] && saved[2] && saved[3]);
        assertEquals("[a, b, c]", customNames().toString());
        assertEquals("UA2", WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/b").getUserAgent());

        // top: serial 1 and the newest sort time; bottom: one after the last, sort time 0
        WebDataManager.updateSerialNumber("http://127.0.0.1/c", 1, System.currentTimeMillis(), null);
        settle();
        assertEquals("[c, a, b]", customNames().toString());
        // Serial 3 puts c after b at serial 2.
        WebDataManager.updateSerialNumber("http://127.0.0.1/c", 3, 0L, null);
        settle();
        assertEquals("[a, b, c]", customNames().toString());
        // drag "c" between "a" and "b"
        final int[] rows = new int[1];
        // c ties b at serial 2 and is listed before it; the callback reports 1 row updated.
        WebDataManager.updateSerialNumber("http://127.0.0.1/c", 2, System.currentTimeMillis(), r -> rows[0] = r);
        settle();
        assertEquals(1, rows[0]);
        assertEquals("[a, c, b]", customNames().toString());

        // a disabled source goes last, and clearing disabled sources removes only it
        WebDataManager.setCustomWebSourceDisabled("http://127.0.0.1/a", true, null);
        settle();
        assertEquals("[c, b, a]", customNames().toString());
        WebDataManager.deleteDisabledCustomWebSources(r -> rows[0] = r);
        settle();
        assertEquals(1, rows[0]);
        // Its effect is seen after customNames() settles the looper.
        WebDataManager.deleteCustomWebSourceByUrl("http://127.0.0.1/b");
        assertEquals("[c]", customNames().toString());
        assertNull(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/b"));

        // nothing to replace with is refused at once
        WebDataManager.replaceWebSource(null, success -> saved[0] = success);
        assertFalse(saved[0]);
    }

    @Test
    public void builtInSourceByCodeAndOrderWithItsVersion() {
        WebVersionData version = new WebVersionData();
        version.updateWebVersionData("内置", 3, 1, "site1", 5, "http://127.0.0.1/rule/site1", "已添加", true);
        WebSourceData source = new WebSourceData();
        source.setName("内置");
        source.setCode("site1");
        source.setCustom(false);
        source.setNeedSniff(false);
        source.setBaseUrl("http://127.0.0.1/site1");
        final boolean[] saved = new boolean[2];
        // Saves the version and its source in one call.
        WebDataManager.saveWebVersionAndSource(version, source, success -> saved[0] = success);
        // a missing version is refused at once, and nothing is saved
        WebDataManager.saveWebVersionAndSource(null, custom("x", "1"), success -> saved[1] = !success);
        settle();
        assertTrue(saved[0]);
        assertTrue(saved[1]);

        final int[] rows = new int[1];
        // This overload takes the code and has no sort time; the 2 rows are the version and the
        // source.
        WebDataManager.updateSerialNumber("site1", 9, r -> rows[0] = r);
        final WebSourceData[] found = new WebSourceData[2];
        WebDataManager.findBuiltInWebSourceByCode("site1", data -> found[0] = data);
        // "x" was never saved, because the call without a version was refused.
        WebDataManager.findBuiltInWebSourceByCode("x", data -> found[1] = data);
        final List<WebVersionData> versions = new ArrayList<>();
        WebDataManager.findWebVersions(versions::addAll);
        settle();
        // the version and its source are both renumbered
        assertEquals(2, rows[0]);
        assertEquals("内置", found[0].getName());
        assertFalse(found[0].isCustom());
        assertFalse(found[0].isNeedSniff());
        assertEquals(9, found[0].getSerialNumber());
        assertNull(found[1]);
        assertEquals(1, versions.size());
        assertEquals(9, versions.get(0).getSerialNumber());
        assertEquals("http://127.0.0.1/rule/site1", versions.get(0).getUrlReal());
        // The version keeps its own sniff flag, true, while the source saved with it keeps false.
        assertTrue(versions.get(0).isNeedSniff());
    }
}
