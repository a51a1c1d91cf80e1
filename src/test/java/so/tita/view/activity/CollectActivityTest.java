/*
 * Covers the collection screen, whose CollectedFragment tabs are Douban lists (index 0), video
 * collects (1) and web collects (2). Records are seeded with timestamps and the screen is opened
 * through ActivityNavigator from a plain caller activity, whose started intents are then read. The
 * tests check newest-first order, the intent each row starts, deletion of one row by long press,
 * and emptying one tab from the menu. tearDown idles the main looper so work left by a test
 * finishes.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.EpisodeActivityTest.longPress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.tita.ActivityNavigator;
import app.tita.R;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.WebCollectData;
import so.tita.utils.SKUtils;
import so.tita.view.fragment.CollectedFragment;

/**
 * Job: the collection screen lists the lists, video and web collects newest first, opens each,
 * deletes one by a long press and all of a tab from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    /**
     * Starts as a plain activity used to catch started intents. The first test reassigns it to the
     * collection screen so tap() reads what that screen starts.
     */
    Activity caller;

    @Before
    public void setUp() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of a list's rows, top down. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : DowningActivityTest.rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    static View row(RecyclerView list, String title) {
        // An unknown title gives indexOf -1, and get(-1) throws, failing the test.
        return DowningActivityTest.rows(list).get(titles(list).indexOf(title));
    }

    /** Confirms the dialog on screen and lets its work finish. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent tap(RecyclerView list, String title) {
        row(list, title).performClick();
        // getNextStartedActivity consumes the intent, so each tap sees only its own start, or null
        // if nothing started.
        return shadowOf(caller).getNextStartedActivity();
    }

    static int count(Class<?> records) {
        // -1 marks that the count listener has not run yet.
        final int[] count = {-1};
        LitePal.countAsync(records).listen(n -> count[0] = n);
        shadowOf(Looper.getMainLooper()).idle();
        return count[0];
    }

    static DouListData douList(String title, String id, long time) {
        DouListData data = new DouListData();
        data.setTitle(title);
        data.setDoubanId(id);
        // setTimestamp returns the record, so it can be returned directly.
        return data.setTimestamp(time);
    }

    @Test
    public void tabsListNewestFirstOpenAndDelete() {
        String page = "http://127.0.0.1/v/1.html";
        // The row is stored under SKUtils.getVideoKey(page), but the episode intent is expected to
        // carry the plain page URL.
        new VideoCollectData("站一", "片一", "", "", SKUtils.getVideoKey(page), "code1", true, 1000L).save();
        new VideoCollectData(VideoCollectData.siteNameDouban, "片二", "", "简介", SKUtils.getVideoKey("1292052"), "", true, 3000L).save();
        new WebCollectData("页一", "http://127.0.0.1/p1", false, 2000L).save();
        new WebCollectData("解析页", "http://127.0.0.1/vip", true, 4000L).save();
        douList("豆列一", "101", 1000L).save();
        douList("豆列二", "102", 2000L).save();

        // Timestamps set the order: videos 3000 before 1000, web pages 4000 before 2000, lists
        // 2000 before 1000, so each tab shows its later-saved record first.
        ActivityNavigator.openCollect(caller);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // From here, taps read intents started by the collection screen itself.
        caller = activity;
        RecyclerView lists = ((CollectedFragment) activity.fragments.get(0)).rvContent;
        RecyclerView videos = ((CollectedFragment) activity.fragments.get(1)).rvContent;
        CollectedFragment webTab = (CollectedFragment) activity.fragments.get(2);
        assertEquals("[豆列二, 豆列一]", titles(lists).toString());
        assertEquals("[片二, 片一]", titles(videos).toString());
        // A VIP web collect is shown with a "[ VIP解析 ] - " prefix before its name.
        assertEquals("[[ VIP解析 ] - 解析页, 页一]", titles(webTab.rvContent).toString());

        // a rule-site collect opens its episodes, a Douban one its detail
        Intent episode = tap(videos, "片一");
        assertEquals(EpisodeActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("片一", episode.getStringExtra("key_string"));
        assertEquals(page, episode.getStringExtra("key_string_one"));
        assertEquals("code1", episode.getStringExtra("key_string_two"));
        Intent detail = tap(videos, "片二");
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1292052", detail.getStringExtra("key_string"));
        // a VIP page opens in the sniff browser with its bars, a plain one in the default browser
        Intent vip = tap(webTab.rvContent, "[ VIP解析 ] - 解析页");
        assertEquals("http://127.0.0.1/vip", vip.getStringExtra("key_string"));
        assertTrue(vip.getBooleanExtra("key_boolean_one", false));
        Intent plain = tap(webTab.rvContent, "页一");
        assertEquals(WebviewAgentActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.getBooleanExtra("key_boolean_one", true));
        Intent list = tap(lists, "豆列一");
        assertEquals("豆列一", ((DouListData) list.getParcelableExtra("key_parcel")).getTitle());

        // a long press deletes one row of each tab
        row(videos, "片一").performLongClick();
        confirm();
        row(lists, "豆列二").performLongClick();
        confirm();
        row(webTab.rvContent, "页一").performLongClick();
        confirm();
        assertEquals("[片二]", titles(videos).toString());
        assertEquals("[豆列一]", titles(lists).toString());
        assertEquals(1, count(VideoCollectData.class));
        // Only the list with Douban id 101 remains after 豆列二 is deleted.
        assertEquals("101", LitePal.findFirst(DouListData.class).getDoubanId());

        // the menu empties the selected tab after confirming
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        confirm();
        assertEquals(0, count(WebCollectData.class));
        assertEquals(View.VISIBLE, webTab.llytAllRetry.getVisibility());
        assertEquals("空空如也", webTab.tvRetry.getText().toString());
        assertEquals(1, count(VideoCollectData.class));

        // a screen opened anew shows the rule-site page, and 清空 there empties that kind only
        CollectActivity reopened = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // A screen built without an intent opens on index 1, the video tab, so its clear removes
        // video collects while the list row stays.
        assertEquals(1, reopened.viewPager.getCurrentItem());
        shadowOf(reopened).clickMenuItem(R.id.action_clear);
        confirm();
        assertEquals(0, count(VideoCollectData.class));
        assertEquals(1, count(DouListData.class));
    }

    @Test
    public void aLongPressAsksToDeleteAndOpensNothing() {
        new VideoCollectData("站一", "片一", "", "", SKUtils.getVideoKey("http://127.0.0.1/v/1.html"), "code1", true, 1000L).save();
        ActivityNavigator.openCollect(caller);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // longPress comes from EpisodeActivityTest; the delete dialog shows and no activity is
        // started.
        longPress(row(((CollectedFragment) activity.fragments.get(1)).rvContent, "片一"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        new WebCollectData("页一", "http://127.0.0.1/p1", false, 2000L).save();
        douList("豆列一", "101", 1000L).save();
        // The screen is rebuilt so the newly saved list and web rows are loaded.
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        longPress(row(((CollectedFragment) activity.fragments.get(0)).rvContent, "豆列一"));
        longPress(row(((CollectedFragment) activity.fragments.get(2)).rvContent, "页一"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
