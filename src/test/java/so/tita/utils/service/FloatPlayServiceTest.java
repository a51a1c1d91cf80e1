/*
 * ActivityNavigator.startFloatService starts FloatPlayService when overlays are allowed. The test
 * then builds the service on that intent and checks three things: that its float view is in the
 * window manager, that the player holds the address in the preparing state, and that the screen is
 * kept on. Destroying the service must take the view out of the window manager and return the
 * player to its normal state. Without the overlay permission, no service is started and the
 * permission settings screen is opened instead.
 */
package so.tita.utils.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.jzvd.Jzvd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.tita.ActivityNavigator;
import so.tita.utils.player.MyJzvdStd;

/**
 * Job: the float window plays while its service runs and goes with it; without the overlay
 * permission the permission screen is asked for instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatPlayServiceTest {
    /**
     * The address only has to reach the player's data source; the test checks the preparing state,
     * not playback.
     */
    static final String VIDEO = "http://127.0.0.1:9/v/1.mp4";

    @Test
    public void windowPlaysWhileTheServiceRuns() {
        // The overlay setting is set in each test, so the result does not depend on which test ran
        // first.
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startFloatService(activity, VIDEO, "测试剧 - 第1集", "http://127.0.0.1:9/play/1.html", "", null);
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(FloatPlayService.class.getName(), intent.getComponent().getClassName());

        ServiceController<FloatPlayService> controller = Robolectric.buildService(FloatPlayService.class, intent).create().startCommand(0, 1);
        // Runs pending main-looper work before the window and the player are checked.
        shadowOf(Looper.getMainLooper()).idle();
        FloatPlayService service = controller.get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windowManager.getViews().contains(service.floatView));
        MyJzvdStd player = (MyJzvdStd) service.playerView;
        assertEquals(VIDEO, player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertTrue(player.getKeepScreenOn());

        // Held before destroy, so the check that follows is made on the same view that was added.
        View window = service.floatView;
        controller.destroy();
        assertFalse(windowManager.getViews().contains(window));
        // The normal state after destroy shows the player was reset along with the window.
        assertEquals(Jzvd.STATE_NORMAL, player.state);
    }

    @Test
    public void withoutOverlayPermissionAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startFloatService(activity, VIDEO, "测试剧", "", "", null);
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
