/*
 * Robolectric test for home's Find tab, opened through HomeScreen: each of the ten site buttons
 * must start WebviewAgentActivity with its own address, in the order of the two parallel arrays.
 * The browser-type popup is then used twice. Picking webX5 stores 1 in web_type_def and picking
 * webSys stores 0, and the label follows each change.
 */
package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.view.activity.HomeActivity;
import so.tita.view.activity.HomeScreen;
import so.tita.view.activity.WebviewAgentActivity;

/**
 * Job: each site button of home's Find tab opens the browser at the site's address; the
 * browser-type popup stores the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFramgentTest {
    /**
     * Owns the home screen for one test and is closed after it.
     */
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
    public void siteButtonsOpenTheirSitesAndThePopupStoresTheBrowser() {
        HomeActivity home = screen.open();
        home.findViewById(R.id.rb_magnet).performClick();
        // Clicking rb_magnet shows the Find tab, which is fragment 3 of home.
        FindFramgent find = (FindFramgent) home.fragments.get(3);
        int[] sites = {R.id.llyt_site_1, R.id.llyt_site_2, R.id.llyt_site_3, R.id.llyt_site_4, R.id.llyt_site_5,
                R.id.llyt_site_6, R.id.llyt_site_7, R.id.llyt_site_8, R.id.llyt_site_9, R.id.llyt_site_10};
        String[] urls = {"https://m.v.qq.com", "https://m.iqiyi.com", "https://www.youku.com", "https://m.mgtv.com",
                "https://m.tv.sohu.com", "https://m.le.com", "https://m.pptv.com", "https://m.miguvideo.com",
                "https://m.bilibili.com", "https://m.1905.com"};
        for (int i = 0; i < sites.length; i++) {
            find.getView().findViewById(sites[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop
            // checks only its own click.
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(WebviewAgentActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(urls[i], browser.getStringExtra("key_string"));
            // Drains the work each click queued before the next click.
            HomeScreen.idle();
        }

        assertEquals("嗅探浏览器", find.tvWebType.getText().toString());
        find.layout.performClick();
        find.popupWindow.getContentView().findViewById(R.id.webX5).performClick();
        assertEquals(1, PrefsHelper.getInt("web_type_def"));
        assertEquals("X5 浏览器", find.tvWebType.getText().toString());
        // Choosing an entry also closes the popup.
        assertFalse(find.popupWindow.isShowing());
        HomeScreen.idle();
        find.layout.performClick();
        find.popupWindow.getContentView().findViewById(R.id.webSys).performClick();
        assertEquals(0, PrefsHelper.getInt("web_type_def"));
        // Choosing webSys stores 0 and brings back the label shown before any choice.
        assertEquals("嗅探浏览器", find.tvWebType.getText().toString());
    }
}
