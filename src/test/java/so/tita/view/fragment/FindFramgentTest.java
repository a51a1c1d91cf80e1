package so.tita.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.openApp;
import static so.tita.view.activity.WebSourceScreens.settle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.tita.PrefsHelper;
import app.tita.R;

/**
 * The Find tab's browser chooser: the X5 or the sniff browser becomes the default (web_type_def).
 */
@RunWith(RobolectricTestRunner.class)
public class FindFramgentTest {

    @After
    public void idle() {
        settle();
    }

    private static void choose(FindFramgent find, int item) {
        find.layout.performClick();
        find.popupWindow.getContentView().findViewById(item).performClick();
        assertFalse(find.popupWindow.isShowing());
        settle();
    }

    @Test
    public void theChosenBrowserBecomesTheDefault() {
        openApp();
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        FindFramgent find = new FindFramgent();
        host.getSupportFragmentManager().beginTransaction().add(R.id.flyt_content, find).commitNow();
        settle();

        choose(find, R.id.webX5);
        assertEquals(1, PrefsHelper.getInt("web_type_def"));
        assertEquals("X5 浏览器", find.tvWebType.getText().toString());
        choose(find, R.id.webSys);
        assertEquals(0, PrefsHelper.getInt("web_type_def"));
        assertEquals("嗅探浏览器", find.tvWebType.getText().toString());
    }
}
