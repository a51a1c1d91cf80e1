/*
 * Seeds three SiteParcel rows through LitePal, opens the site list through ActivityNavigator, and
 * drives it with clicks, long clicks and the add and edit dialog. Rows are read by rendering the
 * RecyclerView through DowningActivityTest.rows. fill types into whichever dialog is newest, so
 * each dialog must be opened just before fill is called. The single test runs in a fixed order
 * (list, open, refused edit, refused then accepted add, edit, delete) and checks both the names
 * shown and the database.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tita.ActivityNavigator;
import app.tita.R;
import so.tita.data.sql.SiteParcel;

/**
 * Job: a Find-page type lists its sites, opens one, and adds, edits and deletes a custom site.
 */
@RunWith(RobolectricTestRunner.class)
public class SitListActivityTest {
    /**
     * Built only inside the test from the intent the navigator started; names and row read it, so
     * they cannot run before that.
     */
    SitListActivity activity;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves the row at once; the custom flag decides whether a long click lets the screen edit it.
     */
    static void site(String name, String url, String type, boolean custom, long time) {
        SiteParcel site = new SiteParcel();
        site.setSiteName(name);
        site.setSiteUrl(url);
        site.setSiteType(type);
        site.setCustom(custom);
        site.setAddTime(time);
        site.save();
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : DowningActivityTest.rows(activity.rvContent)) {
            names.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    /**
     * Looks up the row by its title in the rendered order. An unknown name gives index -1 and get
     * throws, so the name must be on screen.
     */
    View row(String name) {
        return DowningActivityTest.rows(activity.rvContent).get(names().indexOf(name));
    }

    /** The EditTexts under a view, in order. */
    static List<EditText> fields(View view, List<EditText> found) {
        // Depth-first recursion returns the fields in layout order; fill relies on the name field
        // coming before the address field.
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Fills the name and address of the dialog on screen (unless null) and presses a button. */
    static void fill(String name, String url, int button) {
        // Only the newest dialog is filled, so the add click or long click that opened it must
        // come right before.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null name skips typing, for pressing a button on a dialog left as it is, such as
        // delete.
        if (name != null) {
            List<EditText> fields = fields(dialog.getWindow().getDecorView(), new ArrayList<EditText>());
            fields.get(0).setText(name);
            fields.get(1).setText(url);
        }
        // Idling afterwards lets the list and the database change before the caller checks them.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOpensAddsEditsAndDeletesSites() {
        site("电视台一", "http://127.0.0.1/tv1", "tvLive", false, 1000L);
        site("我的台", "http://127.0.0.1/mine", "tvLive", true, 2000L);
        site("磁力站", "http://127.0.0.1/magnet", "magnet", false, 500L);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openWebWithType(caller, "电视直播", "tvLive");
        // The started intent carries the title and the type, so the screen is built from exactly
        // what the navigator sends.
        activity = Robolectric.buildActivity(SitListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电视直播", activity.getSupportActionBar().getTitle().toString());
        // The magnet site is missing because only sites of the requested type are listed.
        assertEquals("[电视台一, 我的台]", names().toString());

        row("电视台一").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewAgentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/tv1", open.getStringExtra("key_string"));
        // only custom sites can be edited
        row("电视台一").performLongClick();
        assertEquals("只支持修改自定义的书签", ShadowToast.getTextOfLatestToast());

        // a site without a name is refused; a named one is added
        activity.findViewById(R.id.tv_add).performClick();
        // An empty name is refused even when an address is given.
        fill("", "http://127.0.0.1/nameless", DialogInterface.BUTTON_POSITIVE);
        assertEquals("名称和网址不能为空", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_add).performClick();
        fill("新台", "http://127.0.0.1/new", DialogInterface.BUTTON_POSITIVE);
        assertEquals("[电视台一, 我的台, 新台]", names().toString());
        assertTrue(LitePal.where("siteUrl = ?", "http://127.0.0.1/new").findFirst(SiteParcel.class).isCustom());

        // a custom site is edited, then deleted
        row("我的台").performLongClick();
        fill("改名台", "http://127.0.0.1/renamed", DialogInterface.BUTTON_POSITIVE);
        // The renamed site is now listed after 新台, so the edit moves it in the order as well as
        // changing its text.
        assertEquals("[电视台一, 新台, 改名台]", names().toString());
        assertEquals("http://127.0.0.1/renamed", LitePal.where("siteName = ?", "改名台").findFirst(SiteParcel.class).getSiteUrl());
        row("新台").performLongClick();
        // Neutral is the delete button of the edit dialog; null leaves its fields untouched.
        fill(null, null, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("[电视台一, 改名台]", names().toString());
        // Three rows remain: the unlisted magnet site and the two shown. So delete removed the row
        // from the database, not just from the list.
        assertEquals(3, CollectActivityTest.count(SiteParcel.class));
    }
}
