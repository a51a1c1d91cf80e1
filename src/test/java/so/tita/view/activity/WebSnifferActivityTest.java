/*
 * Tests the sniff browser against a loopback page at /a, which serve() answers, with other paths
 * getting a 404. The first test opens that page in the agent browser, goes through its settings
 * dialog to the sniffer, and feeds the sniffer's web view simulated loads through
 * WebviewX5ActivityTest's request helper. It then checks the counter, the list that opens when the
 * page finishes, and the VIEW intent chosen from it. The second test starts both screens with an
 * empty address. Each screen is built from the intent its caller really started, by way of
 * start().
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.latestAlert;
import static so.tita.view.activity.WebSourceScreens.serve;
import static so.tita.view.activity.WebSourceScreens.settle;
import static so.tita.view.activity.WebviewX5ActivityTest.request;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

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

import app.tita.ActivityNavigator;
import app.tita.R;

/**
 * Jobs of the sniff browser: a page opened from the Find page is handed to the sniffer, whose list
 * shows the video addresses that the page loaded, and one of them plays in another player.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSnifferActivityTest {

    private MockWebServer server;
    /**
     * The absolute address of /a on the running server.
     */
    private String page;
    /**
     * A bare activity that acts as the caller of the navigator.
     */
    private Activity host;

    @Before
    public void serveSite() throws Exception {
        Map<String, String> pages = new HashMap<>();
        pages.put("/a", "<html><body><video src=\"/v/1.m3u8\"></video><img src=\"/p.png\"></body></html>");
        server = serve(pages);
        page = server.url("/a").toString();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // Shutdown comes before settle, so work that the closing server leaves on the main looper
        // is drained.
        server.shutdown();
        settle();
    }

    /**
     * Must run after the caller has started something; otherwise getNextStartedActivity is null
     * and the class check throws.
     */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void sniffedVideosAreListedAndOnePlays() {
        ActivityNavigator.openWebAgent(host, page);
        WebviewAgentActivity browser = start(host, WebviewAgentActivity.class);
        assertEquals(page, shadowOf(browser.webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the end of the page is signalled by hand.
        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, page);
        browser.findViewById(R.id.rlyt_web_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llyt_settings).performClick();
        settle();

        WebSnifferActivity sniffer = start(browser, WebSnifferActivity.class);
        WebView view = (WebView) sniffer.webView.getView();
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        String video = server.url("/v/1.m3u8").toString();
        // The page itself is passed with true and each resource with false.
        request(view, page, true);
        request(view, video, false);
        request(view, server.url("/p.png").toString(), false);
        request(view, server.url("/v/2.mp4?t=1").toString(), false);
        request(view, video, false);
        settle();
        // Of the five loads, the png is not counted and the repeated m3u8 is counted once, leaving
        // 1.m3u8 and 2.mp4 as the 2.
        assertEquals("嗅探(2)", sniffer.tvSniff.getText().toString());

        // once the page has loaded the list opens by itself
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        settle();
        ListView found = latestAlert().getListView();
        assertEquals(2, found.getCount());
        // The first item is the first video that was requested.
        assertEquals(video, found.getItemAtPosition(0));
        shadowOf(found).performItemClick(0);
        settle();
        shadowOf(latestAlert().getListView()).performItemClick(3);
        settle();
        Intent play = shadowOf(sniffer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(video, play.getDataString());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void anEmptyAddressLoadsNothing() {
        // the home page's "add web" opens the browser with no address: the bar waits for one
        ActivityNavigator.openWebAgentWithFlag(host, "", true);
        WebviewAgentActivity browser = start(host, WebviewAgentActivity.class);
        // Nothing was loaded, and the address bar holds focus, waiting for input.
        assertNull(shadowOf(browser.webView).getLastLoadedUrl());
        assertTrue(browser.etWebUrl.hasFocus());
        // The padding spaces are trimmed, because the loaded URL equals the page exactly.
        browser.etWebUrl.setText(" " + page + " ");
        browser.etWebUrl.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(page, shadowOf(browser.webView).getLastLoadedUrl());

        // The sniffer with an empty address only shows a toast, and its web view loads nothing.
        ActivityNavigator.openWebSniffer(host, "", true);
        WebSnifferActivity sniffer = start(host, WebSnifferActivity.class);
        assertEquals("网址为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) sniffer.webView.getView()).getLastLoadedUrl());
    }
}
