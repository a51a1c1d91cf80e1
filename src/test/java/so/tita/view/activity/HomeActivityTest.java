/*
 * Checks the home activity through HomeScreen, which each test gets fresh in setUp and closes in
 * tearDown, so the mock server and the app-wide config never carry over. One test clicks the five
 * tabs in turn, then presses Back three times while moving the main looper's clock, so the 3 s
 * exit window is tested on both sides. The other test seeds rule version 1 locally and serves
 * version 2, checks the update label and prompt, then reopens home with the server failing.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.waitFor;

import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.tita.C;
import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.data.bean.VersionParcel;
import so.tita.data.sql.WebVersionData;
import so.tita.view.fragment.CategoryFramgent;
import so.tita.view.fragment.FindFramgent;
import so.tita.view.fragment.IndexFragment;
import so.tita.view.fragment.MeFragment;
import so.tita.view.fragment.NewestFrameFramgent;

/**
 * Jobs: the five tabs of home switch pages, Back twice within 3 s leaves; the config is
 * refreshed from the config server as home starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new HomeScreen();
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void theTabsSwitchPagesAndBackTwiceLeaves() {
        HomeActivity home = screen.open();
        // The two arrays are parallel: clicking tabs[i] must show pages[i], so rb_newest must show
        // a CategoryFramgent.
        int[] tabs = {R.id.rb_newest, R.id.rb_live, R.id.rb_magnet, R.id.rb_me, R.id.rb_home};
        Class<?>[] pages = {CategoryFramgent.class, NewestFrameFramgent.class, FindFramgent.class, MeFragment.class, IndexFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            int position = home.mViewPager.getCurrentItem();
            assertSame(pages[i], home.pagerAdapter.getItem(position).getClass());
            assertTrue(home.pagerAdapter.getItem(position).getUserVisibleHint());
        }
        for (int i = 0; i < 5; i++) {
            assertTrue(home.fragments.get(i).isAdded());
        }

        home.onBackPressed();
        assertEquals("再按一次退出app", ShadowToast.getTextOfLatestToast());
        // Four simulated seconds pass the 3 s window, so the next press starts over and only shows
        // the hint again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Clearing the recorded toasts lets the check below prove that the second press showed its
        // own hint.
        ShadowToast.reset();
        home.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowToast.showedToast("再按一次退出app"));
        // Only 2 s pass this time, inside the window, so this press kills the process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void homeRefreshesTheConfigAndTellsOfNewRules() throws Exception {
        // The local douban rules are at version 1, lower than the 2 the server sends, so home must
        // report an update.
        WebVersionData local = new WebVersionData();
        local.code = "douban";
        local.version = 1;
        local.save();
        // This is set before open, since the dispatcher reads the field on each request; the
        // splash address on the server gets a 404.
        screen.config = "{\"versionCode\":286,\"dataType\":1,\"dataPic\":\"" + screen.server.url("/splash.png")
                + "\",\"webVersionList\":[{\"code\":\"douban\",\"version\":2,\"name\":\"豆瓣\"}]}";
        HomeActivity home = screen.open();
        waitFor(() -> C.versionParcel != null);
        VersionParcel served = C.versionParcel;
        assertEquals(1, PrefsHelper.getInt("data_type"));
        assertEquals(2, served.getWebVersionList().get(0).getVersion());
        screen.idle();
        MeFragment me = (MeFragment) home.fragments.get(4);
        assertEquals("※有更新※", me.tvClickWebVersion.getText().toString());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("规则更新", ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());

        // a server error keeps the config the app has
        screen.config = null;
        screen.open();
        waitFor(() -> C.useLocalConfig);
        // It is the very same object, not a new parse: a failed fetch leaves the config already
        // held in place.
        assertSame(served, C.versionParcel);
    }
}
