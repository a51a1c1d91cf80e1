/*
 * Tests WebDataManager on two tables. Douban lists are counted by id, listed newest first, and
 * deleted by id or all at once. Playback positions are counted and found by episode key and
 * updated with a new source and quit time. Writes and reads run asynchronously, and settle runs
 * the main looper before each group of asserts.
 */
package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.tita.data.sql.DouListData;
import so.tita.data.sql.VideoPlayPosData;
import so.tita.utils.SKUtils;

/**
 * Jobs: save and find Douban lists; save and find where an episode's playback stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class DouListPlayPosDataTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DouListData douList(String id, String title) {
        DouListData data = new DouListData();
        data.setDoubanId(id);
        data.setTitle(title);
        data.setLink("http://127.0.0.1/doulist/" + id + "/");
        data.setFocusNum("12");
        return data;
    }

    @Test
    public void douListsSaveFindDelete() {
        // Timestamp 2000 is the newer one, so 片单二 comes first and the list with id 100 comes
        // second.
        douList("100", "片单一").setTimestamp(1000L).saveAsync().listen(null);
        douList("200", "片单二").setTimestamp(2000L).saveAsync().listen(null);
        final int[] counts = new int[2];
        WebDataManager.countDouList("200", c -> counts[0] = c);
        WebDataManager.countDouList("300", c -> counts[1] = c);
        final List<DouListData> lists = new ArrayList<>();
        WebDataManager.findDouLists(lists::addAll);
        settle();
        assertEquals(1, counts[0]);
        assertEquals(0, counts[1]);
        assertEquals("片单二", lists.get(0).getTitle());
        assertEquals("http://127.0.0.1/doulist/100/", lists.get(1).getLink());
        assertEquals("12", lists.get(1).getFocusNum());

        WebDataManager.deleteDouList("200");
        lists.clear();
        WebDataManager.findDouLists(lists::addAll);
        settle();
        assertEquals(1, lists.size());
        assertEquals("100", lists.get(0).getDoubanId());
        final int[] rows = new int[1];
        WebDataManager.deleteDouLists(r -> rows[0] = r);
        settle();
        // Only list 100 is left after the single delete, so the clear-all reports one row.
        assertEquals(1, rows[0]);
    }

    @Test
    public void playPositionSaveUpdateFind() {
        String episode = SKUtils.getVideoKey("http://127.0.0.1/play/1-1.html");
        new VideoPlayPosData(episode, SKUtils.getVideoKey("http://127.0.0.1/v/1.m3u8"), "站", "第1集", 0L)
                .saveAsync().listen(null);
        // The saved row is settled in place before the count and the update look it up by episode
        // key.
        settle();
        final int[] counts = new int[1];
        WebDataManager.countVideoPlayPosByEpisode(episode, c -> counts[0] = c);
        settle();
        assertEquals(1, counts[0]);

        // leaving the player keeps where it stopped
        WebDataManager.updateVideoPlayPosSrc(episode, SKUtils.getVideoKey("http://127.0.0.1/v/1b.m3u8"), 754000L);
        final VideoPlayPosData[] found = new VideoPlayPosData[2];
        WebDataManager.findVideoPlayPos(episode, data -> found[0] = data);
        // an episode never played has no position: playback starts from the beginning
        WebDataManager.findVideoPlayPos(SKUtils.getVideoKey("http://127.0.0.1/play/1-2.html"), data -> found[1] = data);
        settle();
        // 754000 is the quit time passed to the update, so the update reached the saved row.
        assertEquals(754000L, found[0].getQuitTime());
        assertNull(found[1]);
    }
}
