package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.tita.AdBlocker;
import app.tita.R;
import so.tita.data.bean.EpisodeParcel;
import so.tita.data.bean.VideoInfoParcel;

/**
 * Jobs: play an episode in the X5 web player, go to the next and previous episode, switch to the
 * native player; cast the playing address to a DLNA renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class X5PlayerActivityTest {
    /**
     * Its dispatcher answers every path with the same HTML page.
     */
    MockWebServer server;
    String base;

    @Before
    public void serve() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            // Every path, including the video links, gets a page with a video tag for v/3.mp4,
            // which sniffing the third episode's page then finds.
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the third episode is a page whose video address is sniffed
                return new MockResponse().setBody("<html><body><video src='" + base + "v/3.mp4'></video></body></html>");
            }
        });
        server.start();
        // base ends with a slash, so links are formed as base plus a relative path; dispatch reads
        // it only for requests made after it is set here.
        base = server.url("/").toString();
        List<EpisodeParcel> episodes = new ArrayList<>();
        // Two direct video links and one page link; each label is numbered from the list size,
        // giving episodes 1 to 3.
        for (String link : new String[]{"v/1.mp4", "v/2.mp4", "play/3.html"}) {
            EpisodeParcel episode = new EpisodeParcel();
            episode.setCount("第" + (episodes.size() + 1) + "集");
            episode.setLink(base + link);
            episodes.add(episode);
        }
        // The episode list reaches the activity through this static field, not through the intent.
        AdBlocker.videoInfo = new VideoInfoParcel(episodes, new ArrayList<>(), VideoInfoParcel.SNIFF_PAGE, 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    X5PlayerActivity open() {
        // Opens at episode 2: the extras carry its address, the show and episode names that make
        // up the title, further addresses, and two flags set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5PlayerActivity.class)
                .putExtra("key_string", base + "v/2.mp4")
                .putExtra("key_string_one", "测试剧")
                .putExtra("key_string_two", "第2集")
                .putExtra("key_string_three", base)
                .putExtra("key_string_4", base + "detail/1.html")
                .putExtra("key_string_5", base + "v/2.mp4")
                .putExtra("key_boolean", true)
                .putExtra("key_boolean_3", true);
        X5PlayerActivity activity = Robolectric.buildActivity(X5PlayerActivity.class, intent).setup().get();
        // Runs the posted work so the player page has been loaded before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String page(X5PlayerActivity activity) {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) activity.mWebView.getView()).getLastLoadDataWithBaseURL();
        // Returns "" when nothing has been loaded yet, so the callers' contains checks simply fail
        // instead of throwing.
        return load == null ? "" : load.data;
    }

    @Test
    public void playsNextPreviousAndSwitchesPlayer() throws Exception {
        final X5PlayerActivity activity = open();
        // The player page is generated HTML: its title joins show and episode, and its video src
        // is the current address.
        assertTrue(page(activity).contains("<title>测试剧-第2集</title>"));
        assertTrue(page(activity).contains("src=\"" + base + "v/2.mp4\""));
        assertEquals("测试剧 - 第2集", activity.tvTitle.getText().toString());

        // the next episode is a page: its video address is sniffed, then played
        activity.findViewById(R.id.ivNextEpisode).performClick();
        // Sniffing finishes asynchronously, so the test polls until the loaded page carries the
        // sniffed address.
        EpisodeActivityTest.waitFor(() -> page(activity).contains("v/3.mp4"));
        assertEquals("测试剧 - 第3集", activity.tvTitle.getText().toString());
        activity.findViewById(R.id.ivNextEpisode).performClick();
        // At the last episode, next only shows a toast and loads nothing.
        assertEquals("已是最后一集", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // This button steps back one episode, here to the direct link of episode 2.
        activity.findViewById(R.id.ivNextChapter).performClick();
        EpisodeActivityTest.waitFor(() -> page(activity).contains("src=\"" + base + "v/2.mp4\""));
        assertEquals("测试剧 - 第2集", activity.tvTitle.getText().toString());

        // switching player: the dialog offers the players, the native one opens with the address
        shadowOf(activity).clickMenuItem(R.id.menu_player);
        shadowOf(Looper.getMainLooper()).idle();
        ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.lv_parse_targets);
        // Row 1 of the dialog's list is the native player, which is started with the current
        // address and episode label.
        shadowOf(targets).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KSYPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(base + "v/2.mp4", started.getStringExtra("key_string"));
        assertEquals("第2集", started.getStringExtra("key_string_two"));
    }

    /** A renderer stand-in in the UPnP service's registry; failing is set for one that refuses. */
    static Device renderer(String name, final boolean failing) {
        return new Device(name) {
            @Override
            public synchronized void execute(ActionInvocation invocation) {
                if (failing) {
                    // Marks the invocation failed instead of running it; the screen is expected to
                    // show its own failure text for this.
                    invocation.setFailure("501 Action Failed");
                } else {
                    super.execute(invocation);
                }
            }
        };
    }

    @Test
    public void castsToRenderer() throws Exception {
        // Creates the real Cling service and takes its binder, so its registry can be filled
        // before the activity binds to it.
        AndroidUpnpService upnp = (AndroidUpnpService) Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get().onBind(null);
        Device tv = renderer("客厅电视", false);
        // The refusing device is added first; the dialog is expected to list the devices in this
        // order, as rows 0 and 1.
        upnp.getRegistry().addDevice(renderer("坏电视", true));
        upnp.getRegistry().addDevice(tv);
        // Makes bindService for AndroidUpnpServiceImpl hand back this binder, so the activity sees
        // the filled registry.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AndroidUpnpServiceImpl.class), (android.os.IBinder) upnp);

        X5PlayerActivity activity = open();
        activity.findViewById(R.id.llyt_airplay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView devices = dialog.findViewById(R.id.rv_parse_devices);
        TextView status = dialog.findViewById(R.id.tv_parse_status);
        // Measuring and laying out makes the RecyclerView create the child rows that are clicked
        // below.
        devices.measure(0, 0);
        devices.layout(0, 0, 600, 800);
        assertEquals(2, devices.getAdapter().getItemCount());

        // a renderer that refuses the address reports it and plays nothing
        devices.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused cast leaves this message in the status line and starts nothing.
        assertEquals("投屏失败：设备未接受地址", status.getText().toString());

        devices.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PLAYING", tv.getTransportState());
        // The working renderer reaches PLAYING, and the status shows the cast address with the
        // position 00:00:00.
        assertEquals("投屏播放中：" + base + "v/2.mp4 00:00:00", status.getText().toString());
    }
}
