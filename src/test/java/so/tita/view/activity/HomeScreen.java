package so.tita.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.tita.AdBlocker;
import app.tita.AppUtilTest;
import app.tita.C;
import app.tita.DoubanIndexFetcher;
import app.tita.PrefsHelper;

/**
 * The home screen as the splash opens it, on a signed install, with the config server and Douban
 * on this machine: version.json answers the config that a test sets (500 while it is null), the
 * rest 404.
 */
public class HomeScreen {
    public final Application app = RuntimeEnvironment.getApplication();
    public final MockWebServer server = new MockWebServer();
    public volatile String config;

    public HomeScreen() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/conf/version.json")) {
                    return new MockResponse().setResponseCode(404);
                }
                return config == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(config);
            }
        });
        server.start();
        forgetConfig();
        DoubanIndexFetcher.host = server.url("/").toString();
        PrefsHelper.putValue("conf_url", server.url("/conf/").toString());
        C.switchConfUrlType(false);
        AppUtilTest.install(app, new Signature[]{AppUtilTest.CERT}, AppUtilTest.CERT);
    }

    public HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position of a list, bound by its adapter (whether or not it is on screen). */
    public static View row(RecyclerView.Adapter adapter, RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Runs what the last click left queued (ButterKnife re-arming its clicks), stops the server
     * and forgets the config it served.
     */
    public void close() throws Exception {
        idle();
        server.shutdown();
        forgetConfig();
    }

    /**
     * No config has come from a server yet (it is kept app-wide).
     */
    public static void forgetConfig() {
        C.versionParcel = C.ruleVersion = AdBlocker.latestVersion = AdBlocker.versionParcel = null;
        C.setUseLocalConfig(false);
    }
}
