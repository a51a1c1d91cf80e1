package so.tita.view.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.shadows.ShadowDialog;

import app.tita.C;
import app.tita.PrefsHelper;
import so.tita.data.sql.WebSourceData;

/**
 * What the web-source screen tests share: a loopback server of made pages, the wait for its
 * answers, the latest dialog and custom sources to start from.
 */
public final class WebSourceScreens {

    private WebSourceScreens() {
    }

    /**
     * The config server's addresses (conf_url) on this machine, where nothing answers;
     * useConfigServer points them at a server.
     */
    public static void noConfigServer() {
        PrefsHelper.putValue("conf_url", "http://127.0.0.1:1/");
        C.switchConfUrlType(false);
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds (network answers and parse tasks come from other
     * threads).
     */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            settle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Serves each page at its path (query included); any other path is a 404.
     */
    public static MockWebServer serve(final Map<String, String> pages) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = pages.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * The config server setting (conf_url) of the app, pointed at the server.
     */
    public static void useConfigServer(MockWebServer server) {
        PrefsHelper.putValue("conf_url", server.url("/").toString());
        C.switchConfUrlType(false);
    }

    /**
     * The latest dialog shown, when it is an alert (not a loading dialog).
     */
    public static AlertDialog latestAlert() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        settle();
    }

    /**
     * The first view of the type under root, root included.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A custom source of the site at baseUrl whose search page lists results as
     * &lt;ul class="list"&gt;&lt;li&gt;&lt;a href=...&gt;title&lt;/a&gt;&lt;/li&gt;... and whose detail pages list
     * episodes the same way in &lt;ul class="ep"&gt;.
     */
    public static WebSourceData custom(String name, int serialNumber, String baseUrl) {
        WebSourceData data = new WebSourceData();
        data.setCustomWebSourceSData(name, String.valueOf(serialNumber), "get", "utf-8", "utf-8", "", baseUrl,
                "/s?wd={search}", "", "//ul[@class='list']/li", "a/@href", "", "a/text()", false,
                "", "", "", "//ul[@class='ep']", "//li", "//a/text()", "//a/@href", "");
        data.setSortTime(serialNumber);
        return data;
    }
}
