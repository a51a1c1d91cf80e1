/*
 * Saves through WebDataManager's asynchronous calls and idles the main looper after each one, so
 * every callback has run before the next step reads.
 */
package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import so.tita.data.sql.SPData;

/**
 * Job: save and read the search history and the block-word list (one SPData row).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingsDataTest {

    private static SPData read() {
        // The one-slot array lets the callback hand its row out; it stays null when no row exists.
        final SPData[] found = new SPData[1];
        WebDataManager.findSPDataAsync(data -> found[0] = data);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    @Test
    public void historyAndBlockWordsShareOneRow() {
        // nothing stored yet: the search screen gets null and shows no tags
        assertNull(read());

        WebDataManager.saveSearchHistory("[\"流浪地球\"]");
        shadowOf(Looper.getMainLooper()).idle();
        WebDataManager.saveBlockWordJson("[\"预告\",\"花絮\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // This second history save replaces the first value and leaves the block words saved in
        // between.
        WebDataManager.saveSearchHistory("[\"三体\",\"流浪地球\"]");
        shadowOf(Looper.getMainLooper()).idle();
        SPData data = read();

        assertEquals("[\"三体\",\"流浪地球\"]", data.getSearchHistory());
        assertEquals("[\"预告\",\"花絮\"]", data.getBlockWordJson());
        final int[] rows = new int[1];
        // One row after three saves shows that each save updated the same SPData instead of adding
        // a row.
        LitePal.countAsync(SPData.class).listen(count -> rows[0] = count);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows[0]);
    }
}
