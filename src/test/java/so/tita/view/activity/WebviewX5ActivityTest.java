/*
 * Robolectric tests for the X5 browser screen, run against pages from a MockWebServer. Each test
 * opens a URL through ActivityNavigator from a plain host activity. It then clicks the fragment's
 * views or items in its web-menu dialog. Finally it checks the web view's shadow, prefs, LitePal
 * rows, the clipboard, toasts, started intents or pinned shortcuts. The static C.filterStore is
 * shared across tests, so it is cleared after each one. Every click helper settles the looper so
 * that posted work has run before the asserts.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.serve;
import static so.tita.view.activity.WebSourceScreens.settle;
import static so.tita.view.activity.WebSourceScreens.waitUntil;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.tita.ActivityNavigator;
import app.tita.AdRuleUpdater;
import app.tita.C;
import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.data.sql.WebCollectData;
import so.tita.data.sql.WebHistoryData;
import so.tita.utils.SKUtils;
import so.tita.view.fragment.WebviewX5Fragment;

/**
 * Jobs of the X5 browser: open a page, copy its address, move back and forward, reload, the web
 * menu's no-picture and system-browser items; collect and history; ad blocking; shortcut and share.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewX5ActivityTest {

    /**
     * Started anew for each test; pageA and pageB are taken from it, so they carry its current
     * port.
     */
    private MockWebServer server;
    private String pageA;
    private String pageB;
    /**
     * A plain activity used as the starting context: the browser is started from it, and its
     * clipboard, shortcut service and files dir are used in the checks.
     */
    private Activity host;

    @Before
    public void serveSite() throws Exception {
        Map<String, String> pages = new HashMap<>();
        pages.put("/a", "<html><head><title>A</title></head><body><a href=\"/b\">B</a></body></html>");
        pages.put("/b", "<html><head><title>B</title></head><body>B</body></html>");
        // A rule list with one comment line, a domain rule, a path wildcard and an exception rule;
        // the ad test expects the domain and path rules to block.
        pages.put("/easylist.txt", "! comment\n||tracker.example^\n/banner/*\n@@||tracker.example/ok\n");
        // The blank lines matter: the ad test expects the stored copy of this list without them.
        pages.put("/hosts", "127.0.0.1 localhost\n\n\n127.0.0.1 ads.example\n");
        server = serve(pages);
        pageA = server.url("/a").toString();
        pageB = server.url("/b").toString();
        // setup() takes the activity to resumed, so it can start other activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Otherwise one test's downloaded rules would carry into the next; the ad test also needs
        // to start from null so the lists are fetched.
        C.filterStore = null;
        settle();
    }

    /**
     * The X5 browser with its menu, as ActivityNavigator opens it; its web view then finishes each
     * page that it loads.
     */
    WebviewX5Fragment open(String url) {
        // Under Robolectric the started activity is only recorded, so its intent is read from the
        // host's shadow and the screen is built by hand.
        ActivityNavigator.openWebX5Flagged(host, url, true, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        WebviewX5Activity activity = Robolectric.buildActivity(WebviewX5Activity.class, intent).setup().get();
        settle();
        // Robolectric's WebView does not load pages itself, so the client's page-load callbacks
        // are fired here for the loaded URL.
        web(activity.contentFragment).performSuccessfulPageLoadClientCallbacks();
        return activity.contentFragment;
    }

    static ShadowWebView web(WebviewX5Fragment fragment) {
        // The cast assumes the browser's view is a platform WebView, whose Robolectric shadow
        // records loads, history and the installed client.
        return shadowOf((WebView) fragment.webView.getView());
    }

    static void click(WebviewX5Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        // Clicks often post their work, so the looper is drained before the caller asserts
        // anything.
        settle();
    }

    static void menu(WebviewX5Fragment fragment, int item) {
        click(fragment, R.id.rlyt_web_setting);
        // The settings button opens a dialog; the item is looked up in the newest dialog, so no
        // other dialog may be shown in between.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        settle();
    }

    /**
     * What a page asks its web view for: the answer of the screen's client (null: it loads).
     */
    static WebResourceResponse request(WebView view, final String url, final boolean mainFrame) {
        // A minimal request in which only the URL and the main-frame flag vary: GET, no headers,
        // no gesture, no redirect.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
        // Calls the client the screen installed, as the web view would for a page's resource; a
        // non-null response means the client answered instead of the network.
        return shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request);
    }

    static <T> T stored(Class<T> type, String url) {
        // Returns the first row with that siteUrl in the given LitePal table, or null when there
        // is none, which the tests use to check absence.
        return LitePal.where("siteUrl = ?", url).findFirst(type);
    }

    @Test
    public void pageLoadsAndIsBrowsed() {
        WebviewX5Fragment page = open(pageA);
        assertEquals(pageA, web(page).getLastLoadedUrl());
        // The shadow keeps no history on its own, so entries are pushed by hand to make back and
        // forward possible.
        web(page).pushEntryToHistory(pageA);
        click(page, R.id.ivWebMenu);
        assertEquals(pageA, page.currentUrl);
        // With a single history entry there is nowhere to go back to, so the back button is not
        // clickable.
        assertFalse(page.rlytWebBack.isClickable());

        // a link leads to B; back returns to A, forward to B again
        ((WebView) page.webView.getView()).loadUrl(pageB);
        web(page).pushEntryToHistory(pageB);
        settle();
        // After the settle, the address bar and the back button reflect the second history entry.
        assertEquals(pageB, page.tvWebUrl.getText().toString());
        assertTrue(page.rlytWebBack.isClickable());
        WebView view = (WebView) page.webView.getView();
        click(page, R.id.rlyt_web_back);
        // Back moves the shadow to A; the finished callback is then sent by hand so the fragment
        // records A as its current page.
        assertEquals(pageA, view.getOriginalUrl());
        web(page).getWebViewClient().onPageFinished(view, pageA);
        assertEquals(pageA, page.currentUrl);
        assertTrue(page.rlytWebForward.isClickable());
        click(page, R.id.rlyt_web_forward);
        assertEquals(pageB, view.getOriginalUrl());
        web(page).getWebViewClient().onPageFinished(view, pageB);

        // Tapping the address bar copies the current URL, which is B at this point, to the
        // clipboard.
        click(page, R.id.tv_web_url);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pageB, clipboard.getText().toString());

        menu(page, R.id.llyt_no_pic);
        assertTrue(PrefsHelper.getBoolean("web_no_pic", false));
        // The no-picture item both saves the pref and changes the live settings: network images
        // are blocked and no longer loaded automatically.
        assertTrue(page.webView.getSettings().getBlockNetworkImage());
        assertFalse(page.webView.getSettings().getLoadsImagesAutomatically());

        menu(page, R.id.llyt_reload);
        // This item hands the page to another app: it starts an ACTION_VIEW intent carrying the
        // current URL.
        Intent browser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(pageB, browser.getDataString());
    }

    @Test
    public void pageIsCollectedAndKeptInHistory() {
        WebviewX5Fragment page = open(pageA);
        // nothing to collect before the page has loaded
        click(page, R.id.rlyt_web_collect);
        // Right after open() the page does not yet count as loaded, so collecting only shows this
        // toast and writes no row.
        assertEquals("请先等待页面加载完成", ShadowToast.getTextOfLatestToast());
        assertNull(stored(WebCollectData.class, pageA));

        // After the menu button click the page has a history row, and collect works.
        click(page, R.id.ivWebMenu);
        assertNotNull(stored(WebHistoryData.class, pageA));
        click(page, R.id.rlyt_web_collect);
        assertNotNull(stored(WebCollectData.class, pageA));
        // A second collect deletes the row, so the button toggles.
        click(page, R.id.rlyt_web_collect);
        assertNull(stored(WebCollectData.class, pageA));

        // the menu's trace item turns history off
        menu(page, R.id.llyt_trace);
        // With hide_web_history set, loading B still updates currentUrl but writes no history row.
        assertTrue(PrefsHelper.getBoolean("hide_web_history", false));
        ((WebView) page.webView.getView()).loadUrl(pageB);
        settle();
        assertEquals(pageB, page.currentUrl);
        assertNull(stored(WebHistoryData.class, pageB));
    }

    @Test
    public void adsAreBlockedByDownloadedRules() throws Exception {
        // the third list is missing on the server: the others are still stored and read
        AdRuleUpdater.urls = new String[]{server.url("/easylist.txt").toString(), server.url("/hosts").toString(),
                server.url("/gone.txt").toString()};
        // Cleared so that opening the page must download and read the lists instead of reusing a
        // store.
        C.filterStore = null;
        WebviewX5Fragment page = open(pageA);
        WebView view = (WebView) page.webView.getView();
        // The main-frame request for the page itself is not intercepted.
        assertNull(request(view, pageA, true));
        final File dir = host.getExternalFilesDir("filters");
        // The lists arrive asynchronously, so the test polls until the hosts entry has been read
        // into the store.
        waitUntil("the rule lists", () -> C.filterStore != null && C.filterStore.hosts.contains("ads.example"));
        // Each list is saved under SKUtils.hashUrl of its URL; the saved hosts file has lost its
        // blank lines.
        assertEquals("127.0.0.1 localhost\n127.0.0.1 ads.example\n", new String(Files.readAllBytes(
                new File(dir, SKUtils.hashUrl(AdRuleUpdater.urls[1])).toPath()), StandardCharsets.UTF_8));
        // Only the two lists the server had are on disk; the missing third left no file.
        assertEquals(2, dir.list().length);

        WebResourceResponse blocked = request(view, "http://ads.example/a.js", false);
        // A blocked request is answered with an empty body: the first read already returns -1.
        assertEquals(-1, blocked.getData().read());
        // The domain rule also covers this subdomain of tracker.example.
        assertNotNull(request(view, "https://cdn.tracker.example/t.gif", false));
        assertNotNull(request(view, server.url("/banner/1.png").toString(), false));
        assertNull(request(view, pageB, false));
        // localhost appears in the hosts list but is still let through.
        assertNull(request(view, "http://localhost/x.js", false));
        web(page).getWebViewClient().onPageFinished(view, pageA);
        assertEquals(View.VISIBLE, page.rlytADB.getVisibility());
        // The badge counts the requests blocked so far: ads.example, the tracker and the banner,
        // which makes 3.
        assertEquals("3", page.tvADB.getText().toString());

        // the menu turns blocking off
        menu(page, R.id.llyt_ad_black);
        // The pref that turns blocking off defaults to true, so reading false proves the item
        // changed it.
        assertFalse(PrefsHelper.getBoolean("usd_adb", true));
        // With blocking off, the same ad URL is no longer intercepted.
        assertNull(request(view, "http://ads.example/a.js", false));
    }

    @Test
    public void pageIsPinnedAndShared() {
        WebviewX5Fragment page = open(pageA);
        ((WebView) page.webView.getView()).loadUrl(pageB);
        settle();
        menu(page, R.id.llyt_add_shortcut);
        // Robolectric's ShortcutManager keeps each pin request, so exactly one shortcut exists
        // after the click.
        List<ShortcutInfo> pinned = host.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(WebviewX5Activity.class.getName(), shortcut.getComponent().getClassName());
        // The shortcut reopens this activity with the current URL, B, in key_string.
        assertEquals(pageB, shortcut.getStringExtra("key_string"));

        menu(page, R.id.llyt_share);
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        // Sharing goes through a chooser; the ACTION_SEND intent is carried in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(pageB, share.getStringExtra(Intent.EXTRA_TEXT));

        // a screen with no address gives no shortcut
        menu(open(""), R.id.llyt_add_shortcut);
        assertEquals("无法添加快捷方式", ShadowToast.getTextOfLatestToast());
        // The earlier shortcut is still the only one, so nothing was pinned for the empty address.
        assertEquals(1, host.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }
}
