/*
 * Stores three custom sources, opens the source screen on its custom tab and works that tab as a
 * user would. This covers sort mode's bottom, top and drag controls, the row menu's disable
 * switch, delete-disabled and single delete, then the batch search test and a row's search test.
 * Each step is followed by settle() and checked both on screen and through stored(), which reads
 * the database back through WebDataManager, so display and storage must agree. Dialogs are
 * answered through latestAlert and press, and search pages come from a MockWebServer built by
 * serve().
 */
package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.custom;
import static so.tita.view.activity.WebSourceScreens.find;
import static so.tita.view.activity.WebSourceScreens.latestAlert;
import static so.tita.view.activity.WebSourceScreens.noConfigServer;
import static so.tita.view.activity.WebSourceScreens.press;
import static so.tita.view.activity.WebSourceScreens.serve;
import static so.tita.view.activity.WebSourceScreens.settle;
import static so.tita.view.activity.WebSourceScreens.waitUntil;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.tita.R;
import app.tita.WebDataManager;
import app.tita.WebSourceMenuListener;
import so.tita.adapter.WebCustomAdapter;
import so.tita.data.sql.WebSourceData;
import so.tita.view.activity.WebTestActivity;
import so.tita.view.activity.WebVersionActivity;
import so.tita.widget.ItemTouchCallBack;

/**
 * Jobs: the custom sources, by priority; to the bottom, to the top and dragged in sort mode;
 * disabled and enabled again; deleted. Their batch test and a row's search test.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCustomFragmentTest {

    private WebVersionActivity activity;
    private WebCustomFragment fragment;

    @Before
    public void openCustomTab() {
        noConfigServer();
        // Stored in the order A, B, C, which is the order the list shows and stored() returns at
        // the start.
        custom("A", 1, "http://127.0.0.1/a").save();
        custom("B", 2, "http://127.0.0.1/b").save();
        custom("C", 3, "http://127.0.0.1/c").save();
        activity = Robolectric.buildActivity(WebVersionActivity.class).setup().get();
        // Page 1 of the pager is the custom tab, and false skips the scroll animation.
        activity.viewPager.setCurrentItem(1, false);
        fragment = activity.customFragment;
        waitUntil("the custom list", () -> fragment.adapter != null && fragment.adapter.getItemCount() == 3);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for a row that is not laid
     * out; settle() lets the scroll finish.
     */
    private WebCustomAdapter.ViewHolder row(int position) {
        fragment.rvContent.scrollToPosition(position);
        settle();
        return (WebCustomAdapter.ViewHolder) fragment.rvContent.findViewHolderForAdapterPosition(position);
    }

    private static String stored() {
        final List<String> names = new ArrayList<>();
        // The names arrive through a callback, so settle() runs before the list is read; a
        // disabled source is marked (off).
        WebDataManager.findCustomWebSources(list -> {
            for (WebSourceData data : list) {
                names.add(data.getName() + (data.isDisable() ? "(off)" : ""));
            }
        });
        settle();
        return names.toString();
    }

    @Test
    public void reorderDisableAndDeleteCustomSources() {
        assertEquals("自定义(3)", activity.tabTitles[1]);
        assertEquals("A", row(0).tvName.getText().toString());

        activity.tvSort.performClick();
        settle();
        assertEquals("完成", activity.tvSort.getText().toString());
        assertEquals(View.VISIBLE, row(0).llytSort.getVisibility());

        row(0).ivBottomSource.performClick();
        settle();
        assertEquals("[B, C, A]", stored());
        // After the move to the bottom, row 1 is C, so moving it to the top gives [C, B, A].
        row(1).ivTopSource.performClick();
        settle();
        assertEquals("[C, B, A]", stored());
        // drag C one row down: it takes the priority after B's
        ItemTouchCallBack drag = new ItemTouchCallBack(fragment.adapter);
        // onMove carries row 0 (C) onto row 1 (B), and clearView ends the drag; the stored order
        // afterwards puts C after B.
        drag.onMove(fragment.rvContent, row(0), row(1));
        drag.clearView(fragment.rvContent, row(1));
        settle();
        assertEquals("[B, C, A]", stored());
        assertEquals("B", row(0).tvName.getText().toString());

        activity.tvSort.performClick();
        settle();
        assertEquals("排序", activity.tvSort.getText().toString());
        assertEquals(View.GONE, row(0).llytSort.getVisibility());

        // the row menu's disable item switches the source off and on
        WebSourceMenuListener menu = new WebSourceMenuListener(fragment.adapter, fragment.adapter.sources.get(2), 2);
        menu.onMenuItemClick(new RoboMenuItem(R.id.item_delete_rule));
        settle();
        assertEquals("[B, C, A(off)]", stored());
        assertEquals(View.VISIBLE, row(2).tvClose.getVisibility());
        menu.onMenuItemClick(new RoboMenuItem(R.id.item_delete_rule));
        settle();
        assertEquals("[B, C, A]", stored());

        // "delete disabled" with none disabled only says so
        fragment.fabDel.performClick();
        settle();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("未查询到有禁用站源", ShadowToast.getTextOfLatestToast());
        assertEquals("[B, C, A]", stored());

        // Row 1 is C; after the confirmation it is gone from the database, from the adapter and
        // from the tab title's count, while B is still stored.
        row(1).ivDelSource.performClick();
        settle();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[B, A]", stored());
        assertNull(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/c"));
        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals("自定义(2)", activity.tabTitles[1]);
        assertTrue(LitePal.where("baseUrl = ?", "http://127.0.0.1/b").findFirst(WebSourceData.class) != null);
    }

    @Test
    public void batchTestAndSearchTestDialog() throws Exception {
        Map<String, String> pages = new HashMap<>();
        // serve() answers each path from the map, which can still be filled after the server has
        // started.
        MockWebServer server = serve(pages);
        // A single list row, which D's summary line reports as 1 result.
        pages.put("/s?wd=%E7%88%B1%E6%83%85", "<ul class=\"list\"><li><a href=\"/v/1\">爱情片</a></li></ul>");
        // A, B and C are the sources of the site at 127.0.0.1 (no server: their requests fail)
        custom("D", 4, server.url("/").toString()).save();
        // Reloads the tab so that D, stored after setup, is in the adapter.
        fragment.refresh();
        settle();

        activity.ivMore.performClick();
        activity.morePopup.getContentView().findViewById(R.id.llyt_test_all).performClick();
        settle();
        AlertDialog ask = latestAlert();
        // The negative button starts the test, so with the field empty it is refused with a toast.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        activity.morePopup.getContentView().findViewById(R.id.llyt_test_all).performClick();
        settle();
        ask = latestAlert();
        find(ask.getWindow().getDecorView(), EditText.class).setText("爱情");
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        // The results come in asynchronously, so this waits until the summary dialog is showing
        // and its message names D.
        waitUntil("the summary", () -> latestAlert() != null && latestAlert().isShowing()
                && String.valueOf(((TextView) latestAlert().findViewById(android.R.id.message)).getText()).contains("D"));
        String summary = ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString();
        assertTrue(summary, summary.contains("D：1 条结果"));
        assertTrue(summary, summary.contains("A：请求失败"));
        server.shutdown();

        // a row's search test: the typed keyword, or the fixed one
        new WebSourceMenuListener(fragment.adapter, fragment.adapter.sources.get(0), 0)
                .onMenuItemClick(new RoboMenuItem(R.id.item_edit_rule));
        settle();
        ask = latestAlert();
        find(ask.getWindow().getDecorView(), EditText.class).setText("天");
        // The negative button with typed text starts WebTestActivity with that keyword and the
        // row's source, which is A at index 0.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("天", test.getStringExtra("key_string"));
        assertEquals("A", ((WebSourceData) test.getParcelableExtra("key_parcel")).getName());
        new WebSourceMenuListener(fragment.adapter, fragment.adapter.sources.get(0), 0)
                .onMenuItemClick(new RoboMenuItem(R.id.item_edit_rule));
        settle();
        // The positive button uses the fixed keyword instead, which the intent shows as 爱情.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("爱情", shadowOf(activity).getNextStartedActivity().getStringExtra("key_string"));
    }
}
