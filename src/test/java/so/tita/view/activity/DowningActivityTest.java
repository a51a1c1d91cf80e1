package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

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
import so.tita.utils.service.DownloadRig;

@RunWith(RobolectricTestRunner.class)
public class DowningActivityTest {
    public DownloadRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new DownloadRig();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    /**
     * The sniffer's way to a download: the sniffed address, 缓存, then 下载 in the name dialog.
     */
    public void cacheFromSniffer(String videoUrl, String pageTitle) {
        Intent intent = new Intent(rig.app, WebSnifferActivity.class).putExtra("key_string", rig.url("/page.html"));
        WebSnifferActivity sniffer = Robolectric.buildActivity(WebSnifferActivity.class, intent).setup().get();
        sniffer.pageTitle = pageTitle;
        sniffer.addVideoUrl(videoUrl);
        sniffer.findViewById(R.id.tv_sniff).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_desc)).getText();
    }

    /**
     * The first row whose title and description hold part, or null.
     */
    public static View row(RecyclerView list, String part) {
        for (View row : rows(list)) {
            if (text(row).contains(part)) {
                return row;
            }
        }
        return null;
    }

    public static boolean anyRow(RecyclerView list, String part) {
        return row(list, part) != null;
    }

    @Test
    public void queuedDownloadsShowProgressAndFinishInTheSaveFolder() throws Exception {
        cacheFromSniffer(rig.url("/slow/1.mp4"), "剧名 第1集");
        assertEquals("加入缓存任务列表", ShadowToast.getTextOfLatestToast());
        cacheFromSniffer(rig.url("/slow/2.mp4"), "剧名 第2集");
        cacheFromSniffer(rig.url("/missing.mp4"), "剧名 第3集");
        rig.runStartedCommands();
        // An address already queued is refused, and nothing starts for it.
        cacheFromSniffer(rig.url("/slow/1.mp4"), "剧名 第1集");
        assertEquals("已存在，请查看我的缓存", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rig.app).getNextStartedService());

        RecyclerView list = Robolectric.buildActivity(DowningActivity.class).setup().get().rvContent;
        assertTrue(rig.waitUntil(() -> anyRow(list, "第1集-剧名 第1集 ") && anyRow(list, "%")));
        assertTrue(rig.waitUntil(() -> anyRow(list, "第3集-剧名 第3集 下载失败")));
        // Finished rows leave the list; the failed one stays.
        assertTrue(rig.waitUntil(() -> rows(list).size() == 1));
        File first = new File(rig.saveDir, "titaSo/download/剧名 第1集/第1集-剧名 第1集");
        File second = new File(rig.saveDir, "titaSo/download/剧名 第2集/第2集-剧名 第2集");
        assertEquals(rig.body.length, first.length());
        assertEquals(rig.body.length, second.length());
    }

    @Test
    public void aRunningDownloadStopsResumesAndIsDeletedWithItsFile() throws Exception {
        String url = rig.url("/slow/1.mp4");
        File file = new File(rig.saveDir, "titaSo/download/剧名/第1集-剧名");
        ActivityNavigator.downloadFile(rig.app, url, file.getPath(), -1L, 0);
        rig.runStartedCommands();
        DowningActivity downing = Robolectric.buildActivity(DowningActivity.class).setup().get();
        RecyclerView list = downing.rvContent;
        assertTrue(rig.waitUntil(() -> anyRow(list, "%") && !anyRow(list, "已暂停")));

        rows(list).get(0).performClick();
        rig.runStartedCommands();
        assertTrue(rig.waitUntil(() -> anyRow(list, "已暂停")));
        long stoppedAt = Aria.download(rig.app).getFirstDownloadEntity(url).getCurrentProgress();
        Thread.sleep(500);
        assertEquals(stoppedAt, Aria.download(rig.app).getFirstDownloadEntity(url).getCurrentProgress());

        rows(list).get(0).performClick();
        rig.runStartedCommands();
        assertTrue(rig.waitUntil(() -> anyRow(list, "%") && !anyRow(list, "已暂停")));
        // The resumed request asks only for the rest of the file.
        boolean ranged = false;
        for (RecordedRequest r = rig.server.takeRequest(1, TimeUnit.SECONDS); r != null; r = rig.server.takeRequest(200, TimeUnit.MILLISECONDS)) {
            ranged |= r.getHeader("Range") != null && !r.getHeader("Range").startsWith("bytes=0-");
        }
        assertTrue(ranged);

        rows(list).get(0).findViewById(R.id.tv_delete).performClick();
        assertEquals(0, downing.adapter.getItemCount());
        rig.runStartedCommands();
        assertTrue(rig.waitUntil(() -> Aria.download(rig.app).getFirstDownloadEntity(url) == null));
        assertFalse(file.exists());
    }
}
