/*
 * Serves one page whose video tag has a relative source and opens DialogParse on it, as the
 * episode screen would, in sniff-page mode aimed at play. The status line shows the address
 * resolved against the page, and picking target 4 starts a view intent for it. A page that is not
 * served ends in a failure status. An empty address fails at once. Each test shuts the server and
 * settles the screens afterwards.
 */
package so.tita.utils.sniffer.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.serve;
import static so.tita.view.activity.WebSourceScreens.settle;
import static so.tita.view.activity.WebSourceScreens.waitUntil;

import android.app.Activity;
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

import so.tita.data.bean.VideoInfoParcel;

/**
 * The parse dialog as the episode screen opens it (the user picks the player): the video of a page
 * is found, relative addresses taken from the page; a page that fails or an empty address says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogParseTest {

    private MockWebServer server;
    private Activity activity;

    @Before
    public void serveSite() throws Exception {
        Map<String, String> pages = new HashMap<>();
        // The relative source must come back resolved against the server's address.
        pages.put("/play/1.html", "<html><body><video src=\"/v/1.m3u8\"></video></body></html>");
        server = serve(pages);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        settle();
    }

    /**
     * The page address goes in twice, and the site base is the server root.
     */
    DialogParse open(String page) {
        DialogParse parse = new DialogParse(activity, VideoInfoParcel.SNIFF_PAGE, server.url("/").toString(), page,
                page, "测试剧", "第1集", DialogParse.TARGET_PLAY, true, false);
        parse.show();
        return parse;
    }

    @Test
    public void theVideoOfAPageIsFoundAndPlays() {
        final DialogParse parse = open(server.url("/play/1.html").toString());
        String video = server.url("/v/1.m3u8").toString();
        // The parse runs off the main thread, so the test polls until playUrl is set.
        waitUntil("the page's video", () -> parse.playUrl != null);
        assertEquals(video, parse.tvStatus.getText().toString());
        // The list has seven targets, and the assertions below show that index 4 sends the address
        // out as a view intent.
        assertEquals(7, parse.lvTargets.getCount());
        shadowOf(parse.lvTargets).performItemClick(4);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(video, play.getDataString());
    }

    @Test
    public void aMissingPageOrAnEmptyAddressFails() {
        // This page is not in the served map.
        final DialogParse parse = open(server.url("/play/2.html").toString());
        waitUntil("the failure", () -> parse.tvStatus.getText().toString().startsWith("解析失败，"));
        // An empty address fails on open, so no wait is needed.
        assertEquals("解析失败：地址为空", open("").tvStatus.getText().toString());
    }
}
