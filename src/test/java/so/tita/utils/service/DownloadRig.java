package so.tita.utils.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.arialyy.aria.core.Aria;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.tita.PrefsHelper;

/**
 * What the download tests share: a loopback server of files that honours Range (/missing... is a
 * 404, /slow... comes at 40 KB/s), a save path with room in it, and the download service run on the
 * intents that the screens start.
 */
public class DownloadRig {
    public final Application app = RuntimeEnvironment.getApplication();
    public final MockWebServer server = new MockWebServer();
    public final byte[] body = new byte[300 * 1024];
    public final File saveDir = new File(app.getFilesDir(), "save");
    public ADownService service;

    public DownloadRig() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // Aria keeps its error log on mounted external storage (else in the working folder).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saveDir.mkdirs();
        ShadowStatFs.registerStats(saveDir, 100000, 100000, 100000);
        PrefsHelper.putValue("save_path", saveDir.getPath());
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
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
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Hands every service intent that the app started to the download service (created on the
     * first one, as Android would).
     */
    public void runStartedCommands() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(ADownService.class, intent).create().startCommand(0, 1).get();
            } else {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /**
     * Lets Aria's threads and the main looper run until done holds, at most 20 s.
     */
    public boolean waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Aria keeps its tasks across tests: none may run into the next one.
     */
    public void close() throws Exception {
        Aria.download(app).removeAllTask(true);
        waitUntil(() -> Aria.download(app).getTaskList() == null || Aria.download(app).getTaskList().isEmpty());
        server.shutdown();
    }
}
