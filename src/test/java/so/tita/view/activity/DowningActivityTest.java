/*
 * Tests the download list screen, DowningActivity, with a DownloadRig that serves files, owns a
 * save folder and holds the service commands that have been started. Each test queues downloads,
 * either through the sniffer cache path or through ActivityNavigator.downloadFile, and calls
 * rig.runStartedCommands so the started intents reach the service. It then builds the activity and
 * polls with rig.waitUntil until Aria's task state and the RecyclerView rows agree. The static
 * helpers lay the list out at a fixed size and match rows by regex over their joined title and
 * description. HistoryActivityTest reuses them.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.tita.ActivityNavigator;
import app.tita.R;
import so.tita.utils.service.DownloadRig;

@RunWith(RobolectricTestRunner.class)
public class DowningActivityTest {
    /**
     * Created before each test and closed in tearDown, so no server, folder or task carries over
     * between tests.
     */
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
     * Measures and lays the list out at 1080×1920 so the RecyclerView creates and binds its child
     * rows; without this pass an activity list here has no children to read. Returns only the rows
     * that fit in that area, in top-down order.
     */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Joins the title and description with one space; the patterns in the tests are written
     * against this joined form, e.g. "第1集-剧名 第1集 37%  …".
     */
    public static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_desc)).getText();
    }

    /**
     * The first row whose title and description hold a match of the pattern, or null.
     */
    public static View row(RecyclerView list, String pattern) {
        for (View row : rows(list)) {
            // Uses find rather than matches, so a pattern can hit anywhere in the text unless it
            // is anchored with ^ or $.
            if (Pattern.compile(pattern).matcher(text(row)).find()) {
                return row;
            }
        }
        return null;
    }

    /**
     * Lays the list out once and counts the matching rows; the count is 0 for an empty list.
     */
    public static long count(RecyclerView list, String pattern) {
        return rows(list).stream().filter(row -> Pattern.compile(pattern).matcher(text(row)).find()).count();
    }

    public static boolean anyRow(RecyclerView list, String pattern) {
        return row(list, pattern) != null;
    }

    @Test
    public void queuedDownloadsShowProgressAndFinishInTheSaveFolder() throws Exception {
        // The /held.mp4 file is expected to stay in progress while /2.mp4 and /3.mp4 finish, as
        // the assertions below check.
        rig.cacheFromSniffer(rig.url("/held.mp4"), "剧名 第1集");
        assertEquals("加入缓存任务列表", ShadowToast.getTextOfLatestToast());
        rig.cacheFromSniffer(rig.url("/2.mp4"), "剧名 第2集");
        rig.cacheFromSniffer(rig.url("/3.mp4"), "剧名 第3集");
        // Queued downloads reach the service only when the rig runs the commands that were
        // started.
        rig.runStartedCommands();

        RecyclerView list = Robolectric.buildActivity(DowningActivity.class).setup().get().rvContent;
        // Finished rows leave the list; the running one shows its progress.
        assertTrue(rig.waitUntil(() -> Aria.download(rig.app).getAllCompleteTask() != null
                && Aria.download(rig.app).getAllCompleteTask().size() == 2 && rows(list).size() == 1));
        // The pattern needs a non-zero percentage followed by two spaces; [1-9]\d* rules out 0%,
        // so the download must already have received some bytes.
        assertTrue(rig.waitUntil(() -> anyRow(list, "^第1集-剧名 第1集 [1-9]\\d*%  ")));
        // Finished files land under saveDir/titaSo/download/<title>/<episode>-<title>, and each
        // must be exactly as long as the served body.
        File second = new File(rig.saveDir, "titaSo/download/剧名 第2集/第2集-剧名 第2集");
        File third = new File(rig.saveDir, "titaSo/download/剧名 第3集/第3集-剧名 第3集");
        assertEquals(rig.body.length, second.length());
        assertEquals(rig.body.length, third.length());
    }

    @Test
    public void aRunningDownloadStopsResumesAndIsDeletedWithItsFile() throws Exception {
        String url = rig.url("/held.mp4");
        File file = new File(rig.saveDir, "titaSo/download/剧名/第1集-剧名");
        // Queues one download to an explicit path; the -1L and 0 arguments are passed as they
        // stand.
        ActivityNavigator.downloadFile(rig.app, url, file.getPath(), -1L, 0);
        rig.runStartedCommands();
        DowningActivity downing = Robolectric.buildActivity(DowningActivity.class).setup().get();
        RecyclerView list = downing.rvContent;
        // Running, with some bytes in and its speed.
        assertTrue(rig.waitUntil(() -> anyRow(list, " [1-9]\\d*%  [\\d.]+[kmg]?b/s$")));

        // A click on a running row stops it; like every command here, the stop reaches the service
        // only through runStartedCommands.
        rows(list).get(0).performClick();
        rig.runStartedCommands();
        assertTrue(rig.waitUntil(() -> anyRow(list, "已暂停")));
        long stoppedAt = Aria.download(rig.app).getFirstDownloadEntity(url).getCurrentProgress();
        // Half a second with no change in progress shows the task really stopped, not merely that
        // its label changed.
        Thread.sleep(500);
        assertEquals(stoppedAt, Aria.download(rig.app).getFirstDownloadEntity(url).getCurrentProgress());

        // The same click on a paused row resumes it.
        rows(list).get(0).performClick();
        rig.runStartedCommands();
        assertTrue(rig.waitUntil(() -> anyRow(list, "%  ")));
        // The resumed request asks only for the rest of the file.
        boolean ranged = false;
        // Drains the recorded requests, waiting up to 10 s for each, until one carries a Range
        // header that does not start at byte 0; takeRequest returns null on timeout, which ends
        // the loop.
        for (RecordedRequest r; !ranged && (r = rig.server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            ranged = r.getHeader("Range") != null && !r.getHeader("Range").startsWith("bytes=0-");
        }
        assertTrue(ranged);

        // The playlist and key files beside it go with it.
        File m3u8 = new File(file.getPath() + ".m3u8");
        File key = new File(file.getPath() + ".key");
        // Empty .m3u8 and .key files are created beside the download so the test can see the
        // delete remove them too; createNewFile returns false if a file already exists, which
        // would fail the assertion.
        assertTrue(m3u8.createNewFile() && key.createNewFile());
        rows(list).get(0).findViewById(R.id.tv_delete).performClick();
        // The adapter drops the row at once, before the service has carried out the removal.
        assertEquals(0, downing.adapter.getItemCount());
        rig.runStartedCommands();
        // The Aria entity disappears only after the started command has run.
        assertTrue(rig.waitUntil(() -> Aria.download(rig.app).getFirstDownloadEntity(url) == null));
        assertFalse(file.exists() || m3u8.exists() || key.exists());
    }

    @Test
    public void stopAllThenStartAllResumesEveryDownload() throws Exception {
        // Two downloads, /held1.mp4 and /held2.mp4, saved as episodes 1 and 2 of the same title.
        for (int i = 1; i <= 2; i++) {
            ActivityNavigator.downloadFile(rig.app, rig.url("/held" + i + ".mp4"), new File(rig.saveDir, "titaSo/download/剧名/第" + i + "集-剧名").getPath(), -1L, 0);
        }
        rig.runStartedCommands();
        DowningActivity downing = Robolectric.buildActivity(DowningActivity.class).setup().get();
        // Both rows must show progress ("%  ") before stop-all is used, so the stop is seen acting
        // on two running tasks.
        assertTrue(rig.waitUntil(() -> count(downing.rvContent, "%  ") == 2));

        // The more button opens the dialog that holds the stop-all and start-all actions.
        downing.imgAddMore.performClick();
        downing.dialog.findViewById(R.id.tv_stop_all).performClick();
        rig.runStartedCommands();
        // Waits for both rows to read 已暂停, not just the first.
        assertTrue(rig.waitUntil(() -> count(downing.rvContent, "已暂停") == 2));

        downing.imgAddMore.performClick();
        downing.dialog.findViewById(R.id.tv_start_all).performClick();
        rig.runStartedCommands();
        assertTrue(rig.waitUntil(() -> count(downing.rvContent, "%  ") == 2));
    }
}
