/*
 * A single Robolectric test seeds two history rows and two collect rows, then opens the combined
 * screen through the app's navigator using the exact intent that the navigator started. It checks
 * both lists through row helpers borrowed from other screen tests, which shows history sorted
 * newest first while collects come out in the order asserted below. It then clicks one entry in
 * each list and reads the page intent that each click starts.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tita.ActivityNavigator;
import so.tita.data.sql.WebCollectData;
import so.tita.data.sql.WebHistoryData;
import so.tita.view.fragment.CollectedFragment;
import so.tita.view.fragment.HistoryFragment;

/**
 * Job: the web history and collects screen lists both, newest first, and opens an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHisCollActivityTest {

    @After
    public void tearDown() {
        // Drains work still posted to the main looper, so it cannot run into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsHistoryAndCollectsAndOpensAnEntry() {
        // The last argument is the time, so h2 at 2000 comes before h1 at 1000 in the history
        // list.
        new WebHistoryData("看过一", "http://127.0.0.1/h1", false, 1000L).save();
        new WebHistoryData("看过二", "http://127.0.0.1/h2", false, 2000L).save();
        // Collect times of 3000 and 1000 match the expected order, first then second.
        new WebCollectData("收藏一", "http://127.0.0.1/c1", false, 3000L).save();
        new WebCollectData("收藏二", "http://127.0.0.1/c2", false, 1000L).save();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator starts from a plain caller, so the test builds the screen with the intent
        // that was really sent.
        ActivityNavigator.openWebHisColl(caller);
        WebHisCollActivity activity = Robolectric.buildActivity(WebHisCollActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Lets the fragments finish loading their rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        HistoryFragment history = (HistoryFragment) activity.fragments.get(0);
        CollectedFragment collects = (CollectedFragment) activity.fragments.get(1);
        assertEquals("[看过二 | http://127.0.0.1/h2, 看过一 | http://127.0.0.1/h1]",
                HistoryActivityTest.rows(history.rvContent).toString());
        assertEquals("[收藏一, 收藏二]", CollectActivityTest.titles(collects.rvContent).toString());

        // Row 1 is the older entry, h1, so its URL is the one expected in key_string.
        DowningActivityTest.rows(history.rvContent).get(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewAgentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h1", page.getStringExtra("key_string"));
        // The collect row is looked up by its title rather than by position.
        CollectActivityTest.row(collects.rvContent, "收藏二").performClick();
        assertEquals("http://127.0.0.1/c2", shadowOf(activity).getNextStartedActivity().getStringExtra("key_string"));
    }
}
