package so.tita;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.tita.AppUtilTest;
import app.tita.C;
import app.tita.DoubanIndexFetcher;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.StatusBarHelper;
import so.tita.view.activity.HomeActivity;

/**
 * Starts the app from its launcher under Robolectric, its host here, and follows the splash to
 * home, saving a picture of each screen under target/start/. Not part of the test run:
 * `mvn -B test -Dtest=StartApp`. The host installs the app signed and grants storage; the config
 * server and Douban are a server on this machine that has nothing to serve, so the run is
 * offline and shows the app's own states for that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        PrefsHelper.putValue("conf_url", server.url("/conf/").toString());
        C.switchConfUrlType(false);
        DoubanIndexFetcher.host = server.url("/").toString();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppUtilTest.install(app, new Signature[]{AppUtilTest.CERT}, AppUtilTest.CERT);
        shadowOf(app).grantPermissions(StatusBarHelper.storagePermissions);
        out.mkdirs();
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        save(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        int[] tabs = {R.id.rb_home, R.id.rb_newest, R.id.rb_live, R.id.rb_magnet, R.id.rb_me};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle();
            save(home, "2-home-" + (i + 1));
        }
        server.shutdown();
    }

    /**
     * Lets the screen's requests come back (a second of real time) and runs what they posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("saved " + new File(out, name + ".png").getAbsolutePath());
    }
}
