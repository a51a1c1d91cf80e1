package so.tita.utils.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.event.EventMsgUtil;
import com.arialyy.aria.core.scheduler.TaskSchedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.view.activity.WebSnifferActivity;

/**
 * What the download tests share: a loopback server of files that honours Range (/missing... is a
 * 404, /held... comes at 10 KB/s, so it runs until the test ends it), a save path with room in it,
 * the download service run on the intents that the screens start, and an Aria with no task.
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
                if (request.getPath().startsWith("/held")) {
                    response.throttleBody(1024, 100, TimeUnit.MILLISECONDS);
                }
                return response;
            }
        });
        server.start();
        clearAria();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Hands every service intent that the app started to the download service (created on the
     * first one, as Android would), each once Aria has done the last: Aria runs its commands on a
     * pool of threads, so adds that come at once can all find room in its execute pool, and the
     * last one's put then stops the oldest task to make room, which nothing starts again.
     */
    public void runStartedCommands() throws Exception {
        Field pool = EventMsgUtil.class.getDeclaredField("mPool");
        pool.setAccessible(true);
        ThreadPoolExecutor commands = (ThreadPoolExecutor) pool.get(EventMsgUtil.getDefault());
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            long before = commands.getTaskCount();
            if (service == null) {
                service = Robolectric.buildService(ADownService.class, intent).create().startCommand(0, 1).get();
            } else {
                service.onStartCommand(intent, 0, 1);
            }
            waitUntil(() -> commands.getTaskCount() > before && commands.getCompletedTaskCount() == commands.getTaskCount());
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
     * The sniffer's way to a download: the sniffed address, 缓存, then 下载 in the name dialog, which
     * names the folder and file after the page title (剧名 第1集 → 剧名 第1集/第1集-剧名 第1集).
     */
    public void cacheFromSniffer(String videoUrl, String pageTitle) {
        Intent intent = new Intent(app, WebSnifferActivity.class).putExtra("key_string", url("/page.html"));
        WebSnifferActivity sniffer = Robolectric.buildActivity(WebSnifferActivity.class, intent).setup().get();
        sniffer.pageTitle = pageTitle;
        sniffer.addVideoUrl(videoUrl);
        sniffer.findViewById(R.id.tv_sniff).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Aria is one per JVM: its database, task queue, threads and listeners outlive a test (and a
     * test class, as Robolectric keeps one sandbox). Each test starts and ends with no task in it and
     * no listener of an earlier test (screens that no test destroys) left in its scheduler. Its
     * scheduler takes a removed task out of the queue on the main looper, which Robolectric empties
     * between tests, so the queue must be empty too, not only the database.
     */
    public void clearAria() throws Exception {
        long[] asked = {0};
        boolean cleared = waitUntil(() -> {
            if (isEmpty(Aria.download(app).getTaskList()) && isEmpty(Aria.download(app).getDRunningTask())) {
                return true;
            }
            // Aria drops a remove-all that comes within 500 ms of its last one: ask again after that.
            if (System.currentTimeMillis() - asked[0] > 500) {
                asked[0] = System.currentTimeMillis();
                Aria.download(app).removeAllTask(true);
            }
            return false;
        });
        if (!cleared) {
            throw new IllegalStateException("Aria kept its tasks");
        }
        Field observers = TaskSchedulers.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        ((Map<?, ?>) observers.get(TaskSchedulers.getInstance())).clear();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public void close() throws Exception {
        clearAria();
        server.shutdown();
    }
}
