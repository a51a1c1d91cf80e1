/*
 * Tests WebDataManager's collection queries against saved video and web collects. Rows are saved
 * asynchronously and queries hand their results to callbacks, and settle runs the main looper so
 * those callbacks fire before the asserts. The test then deletes one row of each by key or URL,
 * and finally all rows, checking the deleted counts and the empty lists.
 */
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

import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.WebCollectData;
import so.tita.utils.SKUtils;

/**
 * Job: collect a video and a web page, list them newest first, check "already collected" by URL,
 * delete one and all.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionDataTest {

    /**
     * Runs what is queued on the main looper; asserts made before this call would see empty lists
     * and zero counts.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectListCheckAndDelete() {
        String url1 = "http://127.0.0.1/v/1.html?x=电影";
        // The video is saved with the key of url1 rather than url1 itself, and getUrlOrIdReal
        // later gives back url1, as the assert on it checks.
        new VideoCollectData("站一", "片一", "c1", "d1", SKUtils.getVideoKey(url1), "code1", true, 1000L)
                .saveAsync().listen(null);
        // The videos have timestamps 1000 and 3000 and the pages 2000 and 4000, so newest-first
        // order puts 片二 and 页二 at index 0.
        new VideoCollectData("站二", "片二", "c2", "d2", "26794435", "", false, 3000L).saveAsync().listen(null);
        new WebCollectData("页一", "http://127.0.0.1/p1", false, 2000L).saveAsync().listen(null);
        new WebCollectData("页二", "http://127.0.0.1/p2", true, 4000L).saveAsync().listen(null);

        final List<VideoCollectData> videos = new ArrayList<>();
        final List<WebCollectData> pages = new ArrayList<>();
        final int[] counts = new int[3];
        WebDataManager.findVideoCollectsAll(videos::addAll);
        WebDataManager.findWebCollects(pages::addAll);
        // Counts go into an array because a lambda can only capture effectively final locals.
        WebDataManager.countVideoCollects(SKUtils.getVideoKey(url1), count -> counts[0] = count);
        WebDataManager.countWebCollects("http://127.0.0.1/p2", count -> counts[1] = count);
        // a page that was never collected
        WebDataManager.countWebCollects("http://127.0.0.1/p3", count -> counts[2] = count);
        settle();

        assertEquals("片二", videos.get(0).getTitle());
        assertEquals("片一", videos.get(1).getTitle());
        assertEquals(url1, videos.get(1).getUrlOrIdReal());
        assertEquals("26794435", videos.get(0).getUrlOrIdReal());
        assertTrue(videos.get(1).isNeedSniff());
        assertEquals("页二", pages.get(0).getSiteName());
        assertTrue(pages.get(0).isVip());
        assertEquals(1, counts[0]);
        assertEquals(1, counts[1]);
        assertEquals(0, counts[2]);

        // The deletion takes the same key the video was saved with.
        WebDataManager.deleteVideoCollectByUrl(SKUtils.getVideoKey(url1));
        WebDataManager.deleteWebCollect("http://127.0.0.1/p1");
        videos.clear();
        pages.clear();
        WebDataManager.findVideoCollectsAll(videos::addAll);
        WebDataManager.findWebCollects(pages::addAll);
        settle();
        assertEquals(1, videos.size());
        assertEquals("片二", videos.get(0).getTitle());
        assertEquals(1, pages.size());

        final int[] deleted = new int[2];
        WebDataManager.deleteVideoCollectsAll(rows -> deleted[0] = rows);
        WebDataManager.deleteWebCollects(rows -> deleted[1] = rows);
        videos.clear();
        pages.clear();
        WebDataManager.findVideoCollectsAll(videos::addAll);
        WebDataManager.findWebCollects(pages::addAll);
        settle();
        // After the single deletes, one video and one page remain, so each clear-all reports one
        // row.
        assertEquals(1, deleted[0]);
        assertEquals(1, deleted[1]);
        assertTrue(videos.isEmpty());
        assertTrue(pages.isEmpty());
    }
}
