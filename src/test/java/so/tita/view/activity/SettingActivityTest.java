/*
 * Drives the settings screen under Robolectric by clicking its rows and answering the dialogs they
 * open. Each test then checks the stored preferences through PrefsHelper, the labels on the screen
 * and on a second screen built fresh, and the activities or alarms the clicks start. openScreen
 * builds a new activity before each test, and settle drains the main looper after each one. tap
 * and choose call settle themselves, so a dialog or stored value exists before they read it.
 * choose relies on tap returning the newest dialog, so its row must open a list dialog.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.tita.C;
import app.tita.PrefsHelper;
import app.tita.R;

/**
 * Jobs of the settings screen: each choice is stored and shown, the config-server switch restarts
 * the app, the cache is cleared and the chosen save path is the one the backups use.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Built anew before each test, so the dialogs and labels start from the layout.
     */
    SettingActivity activity;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void settle() {
        // Runs every task posted to the main looper, so work queued by a click (a dialog showing,
        // a label changing) finishes before the next step or test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the row and returns the most recent dialog ShadowDialog recorded. If the row opens no
     * dialog, the result is an earlier dialog or null, so callers that use it must tap a row that
     * shows one.
     */
    AlertDialog tap(int row) {
        activity.findViewById(row).performClick();
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void choose(int row, int position) {
        ListView list = tap(row).getListView();
        // The adapter builds a fresh row view for the position, and performItemClick passes the
        // position as both position and id, the way a tap on an AlertDialog list arrives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    String label(SettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachChoiceIsStoredAndShown() {
        // row, list position, label; then the stored key and value
        int[][] rows = {{R.id.rlyt_default_rate, 4, R.id.tv_default_rate}, {R.id.llyt_k_s_y, 0, R.id.tv_k_s_y},
                {R.id.rlyt_default_browser, 1, R.id.tv_default_browser}, {R.id.llyt_engine_default, 5, R.id.tv_engine_default},
                {R.id.llyt_default_filter, 1, R.id.tv_default_filter}, {R.id.llyt_default_search, 2, R.id.tv_default_search},
                {R.id.llyt_index, 1, R.id.tv_index}, {R.id.llyt_engine_limit, 4, R.id.tv_engine_limit}};
        String[] keys = {"default_ksy_rate_index", "default_ksy_core1", "web_type_def", "default_engine_type",
                "default_filter_type", "default_search_type", "default_index_page", "tita_so_default_count"};
        // Each value is what the screen stores for the picked position. Most equal the position,
        // but the index row stores 2 for position 1 and the limit row stores 999 for position 4,
        // so the stored number is not always the list index.
        int[] values = {4, 0, 1, 5, 1, 2, 2, 999};
        String[] shown = {"x1.50", "IJK内核", "X5 浏览器", "搜狗", "需包含标题", "片单", "热剧", "全部"};
        // Each choose reopens its own row's dialog, so the picks do not depend on one another.
        for (int[] row : rows) {
            choose(row[0], row[1]);
        }
        ((CheckBox) activity.findViewById(R.id.cbox_play_history)).performClick();
        ((CheckBox) activity.findViewById(R.id.cbox_play_next_auto)).performClick();
        ((CheckBox) activity.findViewById(R.id.cbox_ksy_progress)).performClick();
        // This second screen can only read its labels and checkboxes from the stored preferences,
        // so it proves the choices survive a rebuild and not just the click.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], values[i], PrefsHelper.getInt(keys[i]));
            assertEquals(shown[i], label(activity, rows[i][2]));
            assertEquals(shown[i], label(again, rows[i][2]));
        }
        assertTrue(PrefsHelper.getBoolean("hide_play_history", false));
        assertTrue(PrefsHelper.getBoolean("play_next_auto", false));
        // The history and progress boxes store "hide" flags, so one click sets the flag true while
        // the rebuilt box shows unchecked. The auto-next box stores its flag as is and shows
        // checked.
        assertFalse(((CheckBox) again.findViewById(R.id.cbox_play_history)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbox_play_next_auto)).isChecked());
        assertTrue(PrefsHelper.getBoolean("hide_play_progress", false));
        assertFalse(((CheckBox) again.findViewById(R.id.cbox_ksy_progress)).isChecked());
        // the chosen item is ticked when the list opens again
        assertEquals("热剧      √", tap(R.id.llyt_index).getListView().getAdapter().getItem(1));
        // the X5 row opens the X5 debug page (a manual core install)
        tap(R.id.llyt_x5);
        // getNextStartedActivity takes the oldest started intent not yet read, so each check
        // consumes the intent of the tap just before it.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewX5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://debugtbs.qq.com", page.getStringExtra("key_string"));
        // the backup and the parse API screens open from their rows
        tap(R.id.tv_backup);
        assertEquals(BackupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.tv_vip_api);
        assertEquals(VipApiEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTheConfigServerRestartsTheApp() {
        // Precondition: the base address starts on the first host, because the test expects the
        // switch to move it to the second.
        assertEquals(C.CONF_HOSTS[0] + "version.json", C.CONFIG_BASE_URL);
        AlertDialog dialog = tap(R.id.rlyt_clear);
        // The positive button exits the process. A SecurityManager whose checkExit throws turns
        // that exit into an exception the test can catch, and its empty checkPermission lets every
        // other check pass while it is installed.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 34377", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the throwing manager, whether or not
            // the exit was reached.
            System.setSecurityManager(before);
        }
        // The stored type is now 1 and the base address points at the second host, so the address
        // is recomputed from the preference within the same process.
        assertEquals(1, PrefsHelper.getInt("conf_url_type"));
        assertEquals(C.CONF_HOSTS[1] + "version.json", C.CONFIG_BASE_URL);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The restart is an alarm whose pending intent reopens the settings screen; the saved
        // intent names that component.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Android 12 and later refuse a pending intent that does not say whether it is mutable
        assertTrue(shadowOf(alarm.operation).isImmutable());
    }

    @Test
    public void clearCacheAndChooseSavePath() throws IOException {
        // A 4096-byte file inside a subfolder checks that clearing reaches into folders and that
        // the size label drops to zero.
        File cached = new File(activity.getCacheDir(), "img/cover.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        tap(R.id.llyt_trash);
        assertEquals("0KB", label(activity, R.id.tv_trash));
        assertFalse(cached.exists());
        assertEquals(0, SettingActivity.getFolderSize(activity.getCacheDir()));

        // an earlier choice, then the storage root (the only volume under Robolectric)
        PrefsHelper.putValue("save_path", activity.getFilesDir().getPath());
        // An earlier path is stored first, so picking position 0 (the storage root) proves the
        // pick overwrites it.
        choose(R.id.llyt_path, 0);
        String root = Environment.getExternalStorageDirectory().getPath();
        assertEquals(root, label(activity, R.id.tv_path));
        // A backup screen built afterwards reads the stored save path and appends its API backup
        // folder, so the label is the root plus that suffix.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        assertEquals("API 接口：" + root + "/titaSo/backup/api/", backup.tvPathApi.getText().toString());
    }
}
