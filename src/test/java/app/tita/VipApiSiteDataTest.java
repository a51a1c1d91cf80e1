/*
 * Queues WebDataManager's asynchronous VIP API and site calls, then idles the main looper once so
 * all of their callbacks have run before the asserts. apis() and sites() flatten the stored rows
 * to "name=url" strings, and sites() adds "*" for custom rows, so whole lists and their order
 * compare as one string. The site test calls later() between inserts before it asserts their
 * order.
 */
package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.tita.data.sql.SiteParcel;
import so.tita.data.sql.VipApiData;

/**
 * Jobs: save, check, rename, replace and clear VIP parse APIs; save, rename, replace and delete
 * the found-page sites.
 */
@RunWith(RobolectricTestRunner.class)
public class VipApiSiteDataTest {

    private static void settle() {
        // Runs only what is already queued, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is pending, then lets a second pass, so that the next row is added later. */
    private static void later() {
        // Advances the looper's clock by one second while running what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> apis() {
        final List<String> apis = new ArrayList<>();
        // The list is filled inside the callback, so it is empty until settle() runs it, and stays
        // empty when nothing is stored.
        WebDataManager.findAllVipApis(list -> {
            for (VipApiData data : list) {
                apis.add(data.getName() + "=" + data.getApi());
            }
        });
        settle();
        return apis;
    }

    private static VipApiData api(String name, String url) {
        // Builds a row that is not yet saved, for use in a restore list.
        VipApiData data = new VipApiData();
        data.setName(name);
        data.setApi(url);
        return data;
    }

    @Test
    public void vipApisSaveRenameReplaceClear() {
        final boolean[] saved = new boolean[2];
        WebDataManager.insertVipApiRecord("http://127.0.0.1/jx1?url=", "一号", success -> saved[0] = success);
        WebDataManager.insertVipApiRecord("http://127.0.0.1/jx2?url=", "二号", success -> saved[1] = success);
        final int[] counts = new int[2];
        // the add dialog checks for the same address first
        WebDataManager.countVipApi("http://127.0.0.1/jx1?url=", c -> counts[0] = c);
        WebDataManager.countVipApi("http://127.0.0.1/jx9?url=", c -> counts[1] = c);
        // Looks the row up by its old address and gives it both a new address and a new name; a
        // null callback is accepted.
        WebDataManager.updateVipApiRecord("http://127.0.0.1/jx2?url=", "http://127.0.0.1/jx3?url=", "三号", null);
        settle();
        assertTrue(saved[0] && saved[1]);
        assertEquals(1, counts[0]);
        assertEquals(0, counts[1]);
        assertEquals("[一号=http://127.0.0.1/jx1?url=, 三号=http://127.0.0.1/jx3?url=]", apis().toString());

        // a restore replaces the stored list with the read one, even rows that were read from it
        final List<VipApiData> stored = new ArrayList<>();
        WebDataManager.findAllVipApis(stored::addAll);
        settle();
        // The new "四号" row is put first and the stored "一号" row second, and the result keeps that
        // order while "三号" is gone.
        List<VipApiData> restored = new ArrayList<>(Arrays.asList(api("四号", "http://127.0.0.1/jx4?url=")));
        restored.add(stored.get(0));
        WebDataManager.replaceVipApis(restored, success -> saved[0] = success);
        settle();
        assertTrue(saved[0]);
        assertEquals("[四号=http://127.0.0.1/jx4?url=, 一号=http://127.0.0.1/jx1?url=]", apis().toString());

        // an empty import saves nothing and reports nothing
        saved[1] = false;
        // With an empty list the callback is never called, so saved[1] stays false.
        WebDataManager.saveVipApis(new ArrayList<>(), success -> saved[1] = true);
        WebDataManager.deleteVipApi("http://127.0.0.1/jx4?url=");
        settle();
        assertFalse(saved[1]);
        assertEquals("[一号=http://127.0.0.1/jx1?url=]", apis().toString());
        final int[] rows = new int[1];
        // The callback gets the number of rows removed: 1, because only "一号" remained.
        WebDataManager.deleteVipApis(r -> rows[0] = r);
        settle();
        assertEquals(1, rows[0]);
        assertTrue(apis().isEmpty());
    }

    private static List<String> sites(String type) {
        final List<String> sites = new ArrayList<>();
        // Filters by type, so "music" rows never appear in the "video" list.
        WebDataManager.findSiteParcelsByType(type, list -> {
            for (SiteParcel site : list) {
                sites.add(site.getSiteName() + "=" + site.getSiteUrl() + (site.isCustom() ? "*" : ""));
            }
        });
        settle();
        return sites;
    }

    @Test
    public void foundPageSitesSaveRenameReplaceDelete() {
        WebDataManager.insertSiteParcelRecord("video", "甲", "http://127.0.0.1/a", null);
        later();
        WebDataManager.insertSiteParcelRecord("video", "乙", "http://127.0.0.1/b", null);
        // Inserted in the same pass as "乙", after the clock has moved once.
        WebDataManager.insertSiteParcelRecord("music", "丙", "http://127.0.0.1/c", null);
        later();
        final int[] counts = new int[2];
        WebDataManager.countSiteParcelsByUrl("video", "http://127.0.0.1/a", c -> counts[0] = c);
        // the same address under another type is another site
        WebDataManager.countSiteParcelsByUrl("music", "http://127.0.0.1/a", c -> counts[1] = c);
        settle();
        assertEquals(1, counts[0]);
        assertEquals(0, counts[1]);
        // Sites added through insertSiteParcelRecord are listed as custom.
        assertEquals("[甲=http://127.0.0.1/a*, 乙=http://127.0.0.1/b*]", sites("video").toString());

        // an edited site moves to the end of its list
        WebDataManager.updateSiteParcelUrl("video", "甲2", "http://127.0.0.1/a2", "http://127.0.0.1/a", null);
        settle();
        assertEquals("[乙=http://127.0.0.1/b*, 甲2=http://127.0.0.1/a2*]", sites("video").toString());

        SiteParcel restored = new SiteParcel();
        restored.setSiteType("video");
        restored.setSiteName("丁");
        restored.setSiteUrl("http://127.0.0.1/d");
        // A restored row carries its own add time and is not marked custom, so it is listed
        // without "*".
        restored.setAddTime(1L);
        final boolean[] saved = new boolean[1];
        // The replace clears the rows of every type: the "music" list is empty afterwards as well.
        WebDataManager.replaceSiteParcels(new ArrayList<>(Arrays.asList(restored)), success -> saved[0] = success);
        settle();
        assertTrue(saved[0]);
        assertEquals("[丁=http://127.0.0.1/d]", sites("video").toString());
        assertTrue(sites("music").isEmpty());

        final int[] rows = new int[1];
        // The delete matches both type and address and reports 1 removed row.
        WebDataManager.deleteSiteParcelByUrl("video", "http://127.0.0.1/d", r -> rows[0] = r);
        settle();
        assertEquals(1, rows[0]);
        assertTrue(sites("video").isEmpty());
    }
}
