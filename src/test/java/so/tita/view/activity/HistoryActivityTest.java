/*
 * Tests HistoryActivity as opened by ActivityNavigator.openHistory from a blank caller, after two
 * watched-video rows and two visited-page rows are saved through LitePal. The activity holds one
 * HistoryFragment per tab, videos first and pages second. rows reads a tab through
 * DowningActivityTest.rows and joins each row's title and info. CollectActivityTest.confirm and
 * count answer the clear dialog and give table sizes, and tearDown idles the main looper so
 * nothing queued leaks into the next test.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import app.tita.ActivityNavigator;
import app.tita.R;
import so.tita.data.sql.VideoHistoryData;
import so.tita.data.sql.WebHistoryData;
import so.tita.utils.SKUtils;
import so.tita.view.fragment.HistoryFragment;

/**
 * Job: the history screen lists watched videos and visited pages newest first, reopens them,
 * deletes one and clears a tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * A plain activity used only to capture the intent that openHistory starts.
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

    /** Each row as "title | info", top down. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : DowningActivityTest.rows(list)) {
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_info)).getText());
        }
        return rows;
    }

    /**
     * Builds a video row on one fixed local source, with keys that SKUtils.getVideoKey derives
     * from the source URL, the detail page, and the page plus "#" and the episode; time sets its
     * place in the list.
     */
    static VideoHistoryData watched(String title, String episode, long time) {
        String page = "http://127.0.0.1/detail/" + title + ".html";
        return new VideoHistoryData(SKUtils.getVideoKey("http://127.0.0.1/"), "站一", title, "", "", SKUtils.getVideoKey(page),
                SKUtils.getVideoKey(page + "#" + episode), "code1", episode, false, time);
    }

    @Test
    public void listsReopensDeletesOneAndClearsATab() {
        // The times 1000 to 4000 interleave the two tables, but each tab sorts only its own rows,
        // newest first.
        watched("剧一", "第2集", 1000L).save();
        watched("剧二", "第5集", 3000L).save();
        new WebHistoryData("页一", "http://127.0.0.1/p1", false, 2000L).save();
        new WebHistoryData("页二", "http://127.0.0.1/p2", false, 4000L).save();

        ActivityNavigator.openHistory(caller);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Lets the fragments' loads deliver their rows before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videos = ((HistoryFragment) activity.fragments.get(0)).rvContent;
        HistoryFragment webTab = (HistoryFragment) activity.fragments.get(1);
        // A video's info is its source name, two spaces and its episode; a page's info is its URL.
        assertEquals("[剧二 | 站一  第5集, 剧一 | 站一  第2集]", rows(videos).toString());
        assertEquals("[页二 | http://127.0.0.1/p2, 页一 | http://127.0.0.1/p1]", rows(webTab.rvContent).toString());

        // a video reopens its episodes on its source, a page in the sniff browser
        DowningActivityTest.rows(videos).get(1).performClick();
        // Row 1 is 剧一, the older video; its intent carries the title, the detail URL and the code
        // saved as code1.
        Intent episode = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("剧一", episode.getStringExtra("key_string"));
        assertEquals("http://127.0.0.1/detail/剧一.html", episode.getStringExtra("key_string_one"));
        assertEquals("code1", episode.getStringExtra("key_string_two"));
        DowningActivityTest.rows(webTab.rvContent).get(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewAgentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/p2", page.getStringExtra("key_string"));

        // the delete word removes one row and its record
        DowningActivityTest.rows(videos).get(0).findViewById(R.id.tv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[剧一 | 站一  第2集]", rows(videos).toString());
        // Only 剧一 remains in the table, so findFirst returns it.
        assertEquals("剧一", LitePal.findFirst(VideoHistoryData.class).getTitle());

        // the menu clears the selected tab after confirming
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // Clear acts only on the selected tab, so after confirming, the page table is empty, the
        // page tab shows its empty view and the one video row remains.
        shadowOf(activity).clickMenuItem(R.id.toolbar_clear);
        CollectActivityTest.confirm();
        assertEquals(0, CollectActivityTest.count(WebHistoryData.class));
        assertEquals(View.VISIBLE, webTab.llytAllRetry.getVisibility());
        assertEquals(1, CollectActivityTest.count(VideoHistoryData.class));
    }
}
