package so.tita.utils.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The download service's commands against a loopback server that honours Range.
 */
@RunWith(RobolectricTestRunner.class)
public class ADownServiceTest {
    public MockWebServer server;
    public File saveDir;
    public byte[] body = new byte[300 * 1024];

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                int start = 0;
                int end = body.length - 1;
                String range = request.getHeader("Range");
                Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
                if (m.find()) {
                    start = Integer.parseInt(m.group(1));
                    if (!m.group(2).isEmpty()) {
                        end = Math.min(end, Integer.parseInt(m.group(2)));
                    }
                }
                MockResponse response = new MockResponse().setBody(new Buffer().write(body, start, end - start + 1));
                if (range != null) {
                    response.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                }
                if (request.getPath().startsWith("/slow")) {
                    response.throttleBody(4 * 1024, 100, TimeUnit.MILLISECONDS);
                }
                return response;
            }
        });
        server.start();
        // Aria keeps its error log on mounted external storage (else in the working folder).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saveDir = new File(app.getFilesDir(), "save");
        saveDir.mkdirs();
        ShadowStatFs.registerStats(saveDir, 100000, 100000, 100000);
    }

    @After
    public void tearDown() throws Exception {
        // Aria keeps its tasks across tests: none may run into the next one.
        Aria.download(RuntimeEnvironment.getApplication()).removeAllTask(true);
        for (int i = 0; i < 100 && Aria.download(RuntimeEnvironment.getApplication()).getTaskList() != null
                && !Aria.download(RuntimeEnvironment.getApplication()).getTaskList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        server.shutdown();
    }

    public Intent command(String url, String path, long taskId, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADownService.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_string_one", path);
        intent.putExtra("key_long", taskId);
        intent.putExtra("key_integer", flag);
        return intent;
    }

    /**
     * Lets Aria's threads and the main looper run until the url's task reaches state (or is gone,
     * for state -1; running counts once some bytes have come), at most 20 s.
     */
    public DownloadEntity waitFor(ADownService service, String url, int state) throws InterruptedException {
        DownloadEntity entity = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            entity = Aria.download(service).getFirstDownloadEntity(url);
            if (entity == null ? state == -1 : entity.getState() == state
                    && (state != IEntity.STATE_RUNNING || entity.getCurrentProgress() > 0)) {
                return entity;
            }
            Thread.sleep(50);
        }
        return entity;
    }

    @Test
    public void addedTasksFinishIntoTheirFolderAndA404Fails() throws Exception {
        String a = server.url("/a.mp4").toString();
        String b = server.url("/b.mp4").toString();
        String missing = server.url("/missing.mp4").toString();
        String pathA = saveDir + "/titaSo/download/A/第1集-A";
        String pathB = saveDir + "/titaSo/download/A/第2集-A";
        ADownService service = Robolectric.buildService(ADownService.class, command(a, pathA, -1L, 0)).create().startCommand(0, 1).get();
        service.onStartCommand(command(b, pathB, -1L, 0), 0, 2);
        service.onStartCommand(command(missing, saveDir + "/titaSo/download/B/第1集-B", -1L, 0), 0, 3);

        assertTrue(waitFor(service, a, IEntity.STATE_COMPLETE).isComplete());
        assertTrue(waitFor(service, b, IEntity.STATE_COMPLETE).isComplete());
        assertEquals(body.length, new File(pathA).length());
        assertEquals(body.length, new File(pathB).length());
        assertEquals(IEntity.STATE_FAIL, waitFor(service, missing, IEntity.STATE_FAIL).getState());
        assertTrue(ShadowToast.showedToast("缓存失败：第1集-B"));
        // Nothing runs any more, so the service has left the foreground and stopped.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopResumeAndDelete() throws Exception {
        String url = server.url("/slow.mp4").toString();
        String path = saveDir + "/titaSo/download/S/第1集-S";
        ADownService service = Robolectric.buildService(ADownService.class, command(url, path, -1L, 0)).create().startCommand(0, 1).get();
        long id = waitFor(service, url, IEntity.STATE_RUNNING).getId();

        service.onStartCommand(command(url, "", id, 1), 0, 2);
        DownloadEntity stopped = waitFor(service, url, IEntity.STATE_STOP);
        assertEquals(IEntity.STATE_STOP, stopped.getState());
        long progress = stopped.getCurrentProgress();
        Thread.sleep(500);
        assertEquals(progress, Aria.download(service).getFirstDownloadEntity(url).getCurrentProgress());

        service.onStartCommand(command(url, "", id, 2), 0, 3);
        assertEquals(IEntity.STATE_RUNNING, waitFor(service, url, IEntity.STATE_RUNNING).getState());
        // The resumed request asks only for the rest of the file.
        boolean ranged = false;
        for (RecordedRequest r = server.takeRequest(1, TimeUnit.SECONDS); r != null; r = server.takeRequest(1, TimeUnit.SECONDS)) {
            ranged |= r.getHeader("Range") != null && !r.getHeader("Range").startsWith("bytes=0-");
        }
        assertTrue(ranged);

        service.onStartCommand(command(url, "", id, 3), 0, 4);
        assertNull(waitFor(service, url, -1));
        assertFalse(new File(path).exists());
    }
}
