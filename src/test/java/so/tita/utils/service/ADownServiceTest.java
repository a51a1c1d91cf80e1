/*
 * A download of an address the rig answers with 404 is started from the sniffer and run through
 * the service. The test then checks the failed row on the downloading screen, the failure toast,
 * and that the service has stopped itself. A second request for the same address must only toast
 * and start no service. Each test gets a new DownloadRig and closes it afterwards, so Aria holds
 * no task before or after.
 */
package so.tita.utils.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.tita.view.activity.DowningActivity;
import so.tita.view.activity.DowningActivityTest;

/**
 * The failures that the download service and its callers handle.
 */
@RunWith(RobolectricTestRunner.class)
public class ADownServiceTest {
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
    public void aMissingFileFailsAndItsAddressIsNotQueuedTwice() throws Exception {
        rig.cacheFromSniffer(rig.url("/missing.mp4"), "剧名 第1集");
        // The sniffer step only queues a service intent; this hands it to the service.
        rig.runStartedCommands();
        RecyclerView list = Robolectric.buildActivity(DowningActivity.class).setup().get().rvContent;
        assertTrue(rig.waitUntil(() -> DowningActivityTest.anyRow(list, "第1集-剧名 第1集 下载失败")));
        assertTrue(ShadowToast.showedToast("缓存失败：第1集-剧名 第1集"));
        // Nothing runs any more, so the service has left the foreground and stopped.
        assertTrue(shadowOf(rig.service).isStoppedBySelf());

        // The failed task is still known, so the same address and title are refused.
        rig.cacheFromSniffer(rig.url("/missing.mp4"), "剧名 第1集");
        assertEquals("已存在，请查看我的缓存", ShadowToast.getTextOfLatestToast());
        // Null means this second request started no service intent at all.
        assertNull(shadowOf(rig.app).getNextStartedService());
    }
}
