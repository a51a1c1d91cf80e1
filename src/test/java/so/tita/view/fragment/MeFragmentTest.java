/*
 * Opens home through the HomeScreen helper, switches to the Me tab and clicks each row, expecting
 * the matching screen to start. It then clicks the update row against a config reply that names a
 * newer version and waits for the update dialog.
 */
package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.HomeScreen.waitFor;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.tita.R;
import so.tita.view.activity.AboutActivity;
import so.tita.view.activity.CollectActivity;
import so.tita.view.activity.DowningActivity;
import so.tita.view.activity.HistoryActivity;
import so.tita.view.activity.HomeActivity;
import so.tita.view.activity.HomeScreen;
import so.tita.view.activity.SettingActivity;
import so.tita.view.activity.WebVersionActivity;

/**
 * Job: each row of home's Me tab opens its screen; the update row asks the config server and
 * offers the newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new HomeScreen();
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void eachRowOpensItsScreenAndUpdateChecks() throws Exception {
        HomeActivity home = screen.open();
        home.findViewById(R.id.rb_me).performClick();
        // The Me tab's fragment is at index 4 in home's fragments.
        MeFragment me = (MeFragment) home.fragments.get(4);
        // rows and screens are parallel arrays, so rows[i] must start screens[i]; idling after
        // each click lets its queued work finish before the next click.
        int[] rows = {R.id.llyt_collect, R.id.llyt_history, R.id.llyt_downing, R.id.llyt_about, R.id.iv_setting, R.id.llyt_edit_source};
        Class<?>[] screens = {CollectActivity.class, HistoryActivity.class, DowningActivity.class, AboutActivity.class,
                SettingActivity.class, WebVersionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            HomeScreen.idle();
        }

        // The helper's server replies with this config from here on, and the dialog title checked
        // below carries its versionName, v2.8.0.
        screen.config = "{\"versionCode\":290,\"versionName\":\"v2.8.0\",\"updateMsg\":\"新功能\",\"nType\":\"https://dl.example/app.apk\"}";
        // Taken before the click, so the check below shows that the update row made exactly one
        // request.
        int requests = screen.server.getRequestCount();
        me.getView().findViewById(R.id.llyt_update).performClick();
        // Waits for an appcompat AlertDialog that is showing, so a dialog of another type shown
        // earlier does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v2.8.0", ((TextView) update.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(requests + 1, screen.server.getRequestCount());
    }
}
