package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.tita.data.sql.VideoHistoryData;
import so.tita.data.sql.WebHistoryData;
import so.tita.utils.SKUtils;

/**
 * Job: record video and web history, update the episode and the time of an entry, clear them.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VideoHistoryData video(String title, String detail, long time) {
        return new VideoHistoryData(SKUtils.getVideoKey("http://127.0.0.1"), "站", title, "cover", "desc",
                SKUtils.getVideoKey(detail), SKUtils.getVideoKey(detail + "#1"), "code", "第1集", false, time);
    }

    /** What the browser does when a page loads: a new row, or only a new title and time. */
    private static void recordPage(String title, String url, long time) {
        WebDataManager.countWebHistories(url, count -> {
            if (count != 0) {
                WebDataManager.updateWebHistoryTime(url, title, time);
            } else {
                new WebHistoryData(title, url, false, time).saveAsync().listen(null);
            }
        });
    }

    @Test
    public void recordUpdateAndClear() {
        String detailA = "http://127.0.0.1/detail/a?id=1&n=剧";
        video("剧A", detailA, 1000L).saveAsync().listen(null);
        video("剧B", "http://127.0.0.1/detail/b", 2000L).saveAsync().listen(null);
        recordPage("页一", "http://127.0.0.1/p1", 1000L);
        recordPage("页二", "http://127.0.0.1/p2", 2000L);
        settle();

        // episode 3 of A is watched: A moves to the top with its new episode
        WebDataManager.updateVideoHistoryEpisode(SKUtils.getVideoKey(detailA), "第3集",
                SKUtils.getVideoKey(detailA + "#3"), 3000L);
        // page one is visited again: one row, a new title, first in the list
        recordPage("页一 新", "http://127.0.0.1/p1", 3000L);
        // a page that has no history gets no row from a time update
        WebDataManager.updateWebHistoryTime("http://127.0.0.1/none", "无", 4000L);
        settle();
        final List<VideoHistoryData> videos = new ArrayList<>();
        final List<WebHistoryData> pages = new ArrayList<>();
        WebDataManager.findVideoHistories(videos::addAll);
        WebDataManager.findWebHistories(pages::addAll);
        settle();

        assertEquals(2, videos.size());
        assertEquals("剧A", videos.get(0).getTitle());
        assertEquals("第3集", videos.get(0).getLastEpisode());
        assertEquals(detailA, videos.get(0).getDetailUrlReal());
        assertEquals(detailA + "#3", videos.get(0).getEpisodeUrlReal());
        assertEquals("http://127.0.0.1", videos.get(0).getBaseUrlReal());
        assertEquals(2, pages.size());
        assertEquals("页一 新", pages.get(0).getSiteName());
        assertEquals(3000L, pages.get(0).getTimestamp());

        // one row each is removed, as the history screen does with the item it shows
        WebDataManager.deleteVideoHistory(videos.get(1));
        WebDataManager.deleteWebHistory(pages.get(1));
        videos.clear();
        pages.clear();
        WebDataManager.findVideoHistories(videos::addAll);
        WebDataManager.findWebHistories(pages::addAll);
        settle();
        assertEquals(1, videos.size());
        assertEquals("剧A", videos.get(0).getTitle());
        assertEquals(1, pages.size());
        assertEquals("http://127.0.0.1/p1", pages.get(0).getSiteUrl());

        WebDataManager.deleteVideoHistoriesAll();
        WebDataManager.deleteWebHistories();
        videos.clear();
        pages.clear();
        WebDataManager.findVideoHistories(videos::addAll);
        WebDataManager.findWebHistories(pages::addAll);
        settle();
        assertTrue(videos.isEmpty());
        assertTrue(pages.isEmpty());
    }
}
