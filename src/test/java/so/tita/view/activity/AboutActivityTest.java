/*
 * Serves /version.json from a map that a test may change, points the app's config at that server,
 * and opens the tab screen with MeFragment added. The about screen's share must send the served
 * share text through a chooser. The update row must offer the newer version's download, or toast
 * when the build is newest. Twelve taps on the hidden counter must reset the stored count and open
 * DataActivity. The promotion button with no ad must close its dialog again and toast.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.latestAlert;
import static so.tita.view.activity.WebSourceScreens.settle;
import static so.tita.view.activity.WebSourceScreens.waitUntil;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.view.fragment.MeFragment;
import so.tita.view.fragment.TabHostActivity;

/**
 * The Me tab's about, update and promotion rows, and the about screen: share, the hidden counter.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * The server reads this map on each request, so a test can change an answer between two
     * clicks.
     */
    final Map<String, String> pages = new HashMap<>();
    MockWebServer server;
    TabHostActivity home;

    @Before
    public void openMeTab() throws Exception {
        pages.put("/version.json", "{\"versionCode\":290,\"versionName\":\"2.8.0\",\"updateMsg\":\"更快\","
                + "\"nType\":\"http://127.0.0.1/app.apk\",\"shareText\":\"来看 http://127.0.0.1/app\"}");
        server = WebSourceScreens.serve(pages);
        WebSourceScreens.useConfigServer(server);
        home = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        // commitNow puts the fragment's rows in place before the test looks them up.
        home.getSupportFragmentManager().beginTransaction().add(R.id.flyt_content, new MeFragment()).commitNow();
        settle();
    }

    @After
    public void tearDown() throws Exception {
        settle();
        server.shutdown();
    }

    AboutActivity openAbout() {
        home.findViewById(R.id.llyt_about).performClick();
        settle();
        // The click only records the intent; the test builds the about screen from it.
        return Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void shareSendsTheServedShareText() {
        AboutActivity about = openAbout();
        about.findViewById(R.id.tv_share).performClick();
        // The share text comes from the server, so the chooser appears only after the fetch.
        waitUntil("the share", () -> shadowOf(about).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("来看 http://127.0.0.1/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        home.findViewById(R.id.llyt_update).performClick();
        waitUntil("the update dialog", () -> latestAlert() != null);
        // One request: only this click has fetched the version file so far.
        assertEquals(1, server.getRequestCount());
        WebSourceScreens.press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
        // The positive button also closes the dialog.
        assertTrue(!latestAlert().isShowing());

        // this build is the newest one the server knows of
        pages.put("/version.json", "{\"versionCode\":286}");
        // The second click fetches again and now reads the lower version code.
        home.findViewById(R.id.llyt_update).performClick();
        waitUntil("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twelveTapsResetTheRequestCounter() {
        AboutActivity about = openAbout();
        // The count is seeded with 7 and read back as -4 after the twelve taps.
        PrefsHelper.putValue("req_count", 7);
        for (int i = 0; i < 12; i++) {
            // Checked before every tap, so nothing is started until the twelfth tap.
            assertNull(shadowOf(about).getNextStartedActivity());
            about.findViewById(R.id.tv_god).performClick();
            settle();
        }
        assertEquals(-4, PrefsHelper.getInt("req_count"));
        assertEquals("emm 1", ShadowToast.getTextOfLatestToast());
        assertEquals(DataActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionWithoutAnAdClosesAgain() {
        home.findViewById(R.id.ad_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // settle lets the empty ad lookup finish, after which the dialog is closed.
        settle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无推荐内容", ShadowToast.getTextOfLatestToast());
    }
}
