/*
 * Drives EditWebActivity under Robolectric to add, edit and delete one custom web source, reading
 * each result back with WebDataManager.findCustomWebSourceByBaseUrl. The @Before calls
 * WebSourceScreens.noConfigServer. settle, press and latestAlert, from the same helper, run queued
 * work and answer the confirmation dialog. The editor is opened empty for a new source, or with
 * the source as a parcel plus its list position for an edit or a delete, and settle runs after
 * each save or delete before the database is checked.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static so.tita.view.activity.WebSourceScreens.latestAlert;
import static so.tita.view.activity.WebSourceScreens.noConfigServer;
import static so.tita.view.activity.WebSourceScreens.press;
import static so.tita.view.activity.WebSourceScreens.settle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.tita.R;
import app.tita.WebDataManager;
import so.tita.data.sql.WebSourceData;

/**
 * Job: a custom source added in the editor (POST search, disabled), edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class EditWebActivityTest {

    @Before
    public void start() {
        noConfigServer();
    }

    /**
     * With a null source no extras are put, which opens the editor for a new source; position is
     * then unused.
     */
    private static EditWebActivity open(WebSourceData source, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWebActivity.class);
        if (source != null) {
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra("key_parcel", (Parcelable) source);
            intent.putExtra("key_integer", position);
        }
        return Robolectric.buildActivity(EditWebActivity.class, intent).setup().get();
    }

    @Test
    public void addEditAndDeleteACustomSource() {
        EditWebActivity editor = open(null, -1);
        // A new source starts enabled, and the POST data field stays hidden while the request type
        // is not POST.
        assertEquals("已启用站源", editor.tvSwitch.getText().toString());
        assertEquals(View.GONE, editor.inputSearchPostData.getVisibility());

        // the top panel types its pieces into the focused field
        editor.etBaseUrl.requestFocus();
        ((ViewGroup) editor.topPanel.getContentView().findViewById(R.id.search_top)).getChildAt(0).performClick();
        editor.etBaseUrl.append("127.0.0.1/a");
        assertEquals("http://127.0.0.1/a", editor.etBaseUrl.getText().toString());

        // no name: nothing is stored
        editor.etSearchUrl.setText("/s");
        // The base URL and the search URL are set but the name is empty, so the save is refused
        // with a toast.
        editor.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("站名、网址和搜索地址不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing was stored under that base URL.
        assertNull(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/a"));

        editor.etName.setText("站甲");
        // Position 1 of the spinner is stored as "post"; the POST field appears only after settle
        // runs the selection callback.
        editor.spReqType.setSelection(1);
        settle();
        assertEquals(View.VISIBLE, editor.inputSearchPostData.getVisibility());
        editor.inputSearchPostData.setText("wd={search}");
        // Unchecking the switch updates its label at once, without a settle.
        editor.swEnable.setChecked(false);
        assertEquals("已禁用站源", editor.tvSwitch.getText().toString());
        editor.findViewById(R.id.tv_save).performClick();
        settle();
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());
        WebSourceData saved = WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/a");
        assertEquals("站甲", saved.getName());
        assertEquals("post", saved.getReqType());
        assertEquals("wd={search}", saved.getSearchPostData());
        assertTrue(saved.isDisable());

        // edit it: the fields come filled, the row is replaced
        editor = open(saved, 0);
        // The POST field is shown because the saved type is "post".
        assertEquals("站甲", editor.etName.getText().toString());
        assertEquals(View.VISIBLE, editor.inputSearchPostData.getVisibility());
        assertEquals("已禁用站源", editor.tvSwitch.getText().toString());
        editor.etName.setText("站乙");
        editor.swEnable.setChecked(true);
        editor.findViewById(R.id.tv_save).performClick();
        settle();
        // countAsync reports through its listener, so the count reaches this array only after
        // settle; a count of 1 shows the edit replaced the row rather than adding a second one.
        final int[] rows = new int[1];
        LitePal.where("baseUrl = ?", "http://127.0.0.1/a").countAsync(WebSourceData.class).listen(count -> rows[0] = count);
        settle();
        assertEquals(1, rows[0]);
        saved = WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/a");
        assertEquals("站乙", saved.getName());
        assertFalse(saved.isDisable());

        // delete it, after the confirmation
        editor = open(saved, 0);
        // Delete asks first; only the positive button of the latest alert removes the source and
        // finishes the editor.
        editor.findViewById(R.id.tv_delete).performClick();
        settle();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertNull(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/a"));
    }
}
