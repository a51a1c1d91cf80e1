/*
 * Queues three downloads into two folders through ActivityNavigator.downloadFile, hands them to
 * the service through DownloadRig, and waits until Aria has completed all three from the loopback
 * server. The parent screen then shows one row for each folder with its file count. A folder opens
 * the child screen, and a file there starts LocalPlayerActivity with its path. Pausing the player
 * stores the folder's last play, which a reopened parent screen shows. A long press and a confirm
 * delete a folder's directory, its row and its completed tasks.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.tita.ActivityNavigator;
import so.tita.utils.service.DownloadRig;

@RunWith(RobolectricTestRunner.class)
public class AllDownParentActivityTest {
    public DownloadRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new DownloadRig();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    @Test
    public void finishedDownloadsListByFolderPlayAndDeleteAFolder() throws Exception {
        File a1 = new File(rig.saveDir, "titaSo/download/剧A/第1集-剧A");
        File a2 = new File(rig.saveDir, "titaSo/download/剧A/第2集-剧A");
        File b1 = new File(rig.saveDir, "titaSo/download/剧B/第1集-剧B");
        ActivityNavigator.downloadFile(rig.app, rig.url("/a1.mp4"), a1.getPath(), -1L, 0);
        ActivityNavigator.downloadFile(rig.app, rig.url("/a2.mp4"), a2.getPath(), -1L, 0);
        ActivityNavigator.downloadFile(rig.app, rig.url("/b1.mp4"), b1.getPath(), -1L, 0);
        // Passes all three queued intents to the service before the test waits on Aria.
        rig.runStartedCommands();
        // The list of completed tasks can be null before the first one finishes, so it is checked
        // for null before its size is read.
        assertTrue(rig.waitUntil(() -> Aria.download(rig.app).getAllCompleteTask() != null
                && Aria.download(rig.app).getAllCompleteTask().size() == 3));

        AllDownParentActivity parent = Robolectric.buildActivity(AllDownParentActivity.class).setup().get();
        RecyclerView folders = parent.rvContent;
        // Rows load off the main thread, so the test waits for both folders.
        assertTrue(rig.waitUntil(() -> DowningActivityTest.rows(folders).size() == 2));
        View folderA = DowningActivityTest.row(folders, "剧A 2 个文件");
        View folderB = DowningActivityTest.row(folders, "剧B 1 个文件");

        // A folder opens its files; a file plays in the local player.
        folderA.performClick();
        Intent childIntent = shadowOf(parent).getNextStartedActivity();
        AllDownChildActivity child = Robolectric.buildActivity(AllDownChildActivity.class, childIntent).setup().get();
        assertEquals(2, DowningActivityTest.rows(child.rvContent).size());
        DowningActivityTest.row(child.rvContent, "第2集-剧A").performClick();
        Intent play = shadowOf(child).getNextStartedActivity();
        assertEquals(LocalPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(a2.getPath(), play.getStringExtra("key_string"));
        // The player remembers the folder's last play, which its row then shows.
        Robolectric.buildActivity(LocalPlayerActivity.class, play).setup().pause();
        RecyclerView reopened = Robolectric.buildActivity(AllDownParentActivity.class).setup().get().rvContent;
        assertTrue(rig.waitUntil(() -> DowningActivityTest.anyRow(reopened, "剧A 2 个文件  上次播放：第2集-剧A")));

        // Deleting a folder removes its files, its tasks and its row.
        folderB.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion work posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b1.getParentFile().exists());
        assertTrue(a1.exists());
        // The open list drops the row without being reopened.
        assertEquals(1, DowningActivityTest.rows(folders).size());
        // Aria removes the tasks off the main thread, so the count is polled until two are left.
        assertTrue(rig.waitUntil(() -> Aria.download(rig.app).getAllCompleteTask().size() == 2));
    }
}
