/*
 * Covers the launcher's splash screen. setUp grants storage permissions, serves a 40×60 PNG filled
 * with ORANGE from MockWebServer, and points data_pic at it with data_type 1. The tests check the
 * image download, the per-second countdown to home, the skip button, the data_type 0 path, and
 * that a package without a certificate calls System.exit(0) when skip is pressed. A security
 * manager catches that exit.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.tita.AppUtilTest;
import app.tita.PrefsHelper;
import app.tita.StatusBarHelper;

/**
 * Job: the launcher's splash shows the configured image and counts down, or takes the ad path,
 * then opens home; an install without a signing certificate ends at the check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataActivityTest {
    /**
     * RGB without alpha, matching the masked value shownColour returns.
     */
    private static final int ORANGE = 0xFF8800;
    private Application app;
    private Intent launcher;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The first test asserts that this launch intent resolves to DataActivity.
        launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shadowOf(app).grantPermissions(StatusBarHelper.storagePermissions);
        BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[40 * 60];
        Arrays.fill(pixels, ORANGE);
        // Fills all 40×60 pixels, row width 40, so any sampled pixel is ORANGE.
        image.setRGB(0, 0, 40, 60, pixels, 0, 40);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        server.start();
        PrefsHelper.putValue("data_type", 1);
        PrefsHelper.putValue("data_pic", server.url("/splash.png").toString());
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    private void installSigned() {
        AppUtilTest.install(app, new Signature[]{AppUtilTest.CERT}, AppUtilTest.CERT);
    }

    private DataActivity launch() {
        return Robolectric.buildActivity(DataActivity.class, launcher).setup().get();
    }

    private static String started(DataActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The colour in the middle of the splash image (the served image is all one colour).
     */
    private static int shownColour(DataActivity splash) {
        // Returns 0 until a bitmap is shown; that differs from ORANGE, so the wait keeps polling.
        if (!(splash.ivSplash.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) splash.ivSplash.getDrawable()).getBitmap();
        // The mask drops the alpha byte, so an opaque orange pixel compares equal to ORANGE.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    private static int seconds(DataActivity splash) {
        // Strips the "跳过 " prefix and parses the rest; for example "跳过 5" gives 5.
        return Integer.parseInt(splash.skipView.getText().toString().replace("跳过 ", ""));
    }

    @Test
    public void theConfiguredImageCountsDownToHome() throws Exception {
        installSigned();
        DataActivity splash = launch();
        assertEquals(DataActivity.class.getName(), launcher.getComponent().getClassName());
        // Confirms the image was requested from the data_pic URL.
        assertEquals("/splash.png", server.takeRequest().getPath());
        HomeScreen.waitFor(() -> shownColour(splash) == ORANGE);
        assertEquals(ORANGE, shownColour(splash));
        assertEquals(View.VISIBLE, splash.ivSplash.getVisibility());

        assertEquals(View.VISIBLE, splash.skipView.getVisibility());
        int left = seconds(splash);
        // One second of looper time lowers the count by exactly one, and home has not started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, seconds(splash));
        assertNull(started(splash));
        // Six more seconds end the countdown, which starts home and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(HomeActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipAndTheAdPathWithNoAdOpenHome() {
        installSigned();
        DataActivity splash = launch();
        splash.skipView.performClick();
        assertEquals(HomeActivity.class.getName(), started(splash));

        // Switches to the other data_type path; this launch is expected to open home with no
        // further input.
        PrefsHelper.putValue("data_type", 0);
        splash = launch();
        // the stand-in reported no ad as the screen came up
        assertEquals(View.GONE, splash.ivSplash.getVisibility());
        assertEquals(HomeActivity.class.getName(), started(splash));
    }

    /**
     * System.exit is caught by a security manager that refuses it (JDK 17 still lets a test set
     * one).
     */
    @SuppressWarnings("removal")
    @Test
    public void anInstallWithoutCertificateEndsAtTheCheck() {
        // installSigned is not called, so the package has no certificate. The activity is launched
        // before the security manager is set, so only the skip click reaches the exit check.
        DataActivity splash = launch();
        // Every permission check passes; only checkExit throws, carrying the status so the test
        // can assert that exit(0) was called.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> splash.skipView.performClick());
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removing the manager in finally restores normal exit handling even if the assertions
            // fail.
            System.setSecurityManager(null);
        }
        assertNull(started(splash));
    }
}
