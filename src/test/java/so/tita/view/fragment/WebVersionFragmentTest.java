/*
 * Serves a version list of three recommended sources, and the rules of one of them, from a
 * MockWebServer registered as the config server; one source is stored beforehand at an older
 * version. The test opens the source screen, waits for the online list and checks each row's
 * status against that stored state. It then tries a source that needs a newer app, adds one source
 * and removes it again, checking the row, its text colour and both stored tables each time.
 */
package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static so.tita.view.activity.WebSourceScreens.latestAlert;
import static so.tita.view.activity.WebSourceScreens.noConfigServer;
import static so.tita.view.activity.WebSourceScreens.press;
import static so.tita.view.activity.WebSourceScreens.serve;
import static so.tita.view.activity.WebSourceScreens.settle;
import static so.tita.view.activity.WebSourceScreens.useConfigServer;
import static so.tita.view.activity.WebSourceScreens.waitUntil;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.tita.adapter.WebVersionAdapter;
import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebVersionData;
import so.tita.view.activity.WebVersionActivity;

/**
 * Job: the recommended sources of the config server, each marked against the stored versions;
 * adding one, then removing it again.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVersionFragmentTest {

    private MockWebServer server;

    @Before
    public void serveConfig() throws Exception {
        noConfigServer();
        Map<String, String> pages = new HashMap<>();
        // Pages are looked up in the map by path, so they can be added once the server's root URL
        // is known.
        server = serve(pages);
        String root = server.url("/").toString();
        // 甲 is not stored, 乙 is listed at version 3 and 丙 needs app version 999; only 甲 has a
        // rules page.
        pages.put("/version.json", "{\"webVersionList\":["
                + "{\"name\":\"甲\",\"code\":\"jia\",\"version\":1,\"serialNumber\":101,\"url\":\"" + root + "jia.json\"},"
                + "{\"name\":\"乙\",\"code\":\"yi\",\"version\":3,\"serialNumber\":102,\"url\":\"" + root + "yi.json\"},"
                + "{\"name\":\"丙\",\"code\":\"bing\",\"version\":1,\"needAppVersion\":999,\"serialNumber\":103,\"url\":\"" + root + "bing.json\"}]}");
        pages.put("/jia.json", "{\"name\":\"甲\",\"baseUrl\":\"http://127.0.0.1/jia\",\"searchUrl\":\"/s?wd={search}\","
                + "\"reqType\":\"get\",\"ruleResultList\":\"//li\"}");
        useConfigServer(server);
        // 乙 is stored in an older version
        WebVersionData stored = new WebVersionData();
        // 乙 is stored at version 2, below the listed 3, so its row offers an update.
        stored.updateWebVersionData("乙", 2, 0, "yi", 102, root + "yi.json", "已添加", false);
        stored.save();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for a row that is not laid
     * out.
     */
    private static WebVersionAdapter.ViewHolder row(WebVersionFragment fragment, int position) {
        fragment.rvContent.scrollToPosition(position);
        settle();
        return (WebVersionAdapter.ViewHolder) fragment.rvContent.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listAddAndRemoveRecommendedSources() {
        WebVersionActivity activity = Robolectric.buildActivity(WebVersionActivity.class).setup().get();
        final WebVersionFragment fragment = activity.versionFragment;
        // Resolves once the reply from /version.json has filled the adapter with all three
        // entries.
        waitUntil("the online list", () -> fragment.adapter != null && fragment.adapter.getItemCount() == 3);

        assertEquals("甲", row(fragment, 0).tvName.getText().toString());
        assertEquals("添 加", row(fragment, 0).tvStatus.getText().toString());
        assertEquals("更 新", row(fragment, 1).tvStatus.getText().toString());
        // Kept to show that adding changes the colour and removing brings the same colour back.
        int addColour = row(fragment, 0).tvStatus.getCurrentTextColor();

        // a config for a newer app is refused before any download
        row(fragment, 2).tvStatus.performClick();
        settle();
        assertEquals("此配置需要APP升级到最新版", ShadowToast.getTextOfLatestToast());
        assertEquals("添 加", fragment.versions.get(2).getInstallStatus());

        // add 甲: its rules are downloaded and stored as a built-in source
        row(fragment, 0).tvStatus.performClick();
        // Adding downloads /jia.json; the wait covers both the row's status and the stored source.
        waitUntil("甲 stored", () -> "已添加".equals(fragment.versions.get(0).getInstallStatus())
                && LitePal.where("code = ?", "jia").findFirst(WebSourceData.class) != null);
        assertEquals("已添加", row(fragment, 0).tvStatus.getText().toString());
        assertNotEquals(addColour, row(fragment, 0).tvStatus.getCurrentTextColor());
        WebSourceData source = LitePal.where("code = ?", "jia").findFirst(WebSourceData.class);
        assertEquals("甲", source.getName());
        // A source added from the list is stored as built-in, not custom.
        assertEquals(false, source.isCustom());
        assertNotNull(LitePal.where("code = ?", "jia").findFirst(WebVersionData.class));

        // remove it again, after the confirmation
        row(fragment, 0).tvStatus.performClick();
        settle();
        // Removal waits for this confirmation; afterwards neither the source nor its version
        // record is stored.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("添 加", row(fragment, 0).tvStatus.getText().toString());
        assertEquals(addColour, row(fragment, 0).tvStatus.getCurrentTextColor());
        assertNull(LitePal.where("code = ?", "jia").findFirst(WebSourceData.class));
        assertNull(LitePal.where("code = ?", "jia").findFirst(WebVersionData.class));
    }
}
