/*
 * Drives the source manager screen through its import dialog, which is reached by the import
 * button and a chooser item (0 network, 1 JSON), and which has a text field and positive and
 * neutral buttons. The tests cover a network file served by serve(), pasted objects and lists, a
 * duplicate base URL that asks before overwriting, malformed input, share links read from the
 * clipboard, foreign rules that are converted after a question, the more popup's account-copy
 * dialog, and an export that imports back field for field. Saved sources are checked through
 * WebDataManager.findCustomWebSourceByBaseUrl. Setup silences the config server and installs
 * AppUtilTest's certificate before the screen is built.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.tita.AppUtilTest;
import app.tita.ActivityNavigator;
import app.tita.R;
import app.tita.WebDataManager;
import app.tita.WebSourceMenuListener;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.EpisodeFragment;

/**
 * Job: sources imported from a network file, from pasted JSON, from the clipboard and from share
 * links (a duplicate asks first); foreign rules converted, which then find a site's results and
 * episodes; exported to the clipboard and read back as the same sources.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVersionActivityTest {

    private WebVersionActivity activity;
    /**
     * The system clipboard, which both export and clipboard import use.
     */
    private ClipboardManager clipboard;

    @Before
    public void openManager() {
        noConfigServer();
        AppUtilTest.install(RuntimeEnvironment.getApplication(), new Signature[]{AppUtilTest.CERT}, AppUtilTest.CERT);
        activity = Robolectric.buildActivity(WebVersionActivity.class).setup().get();
        clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 导入 → the chooser's item (0 network, 1 JSON) → the text dialog with text typed in.
     */
    private AlertDialog importDialog(int item, String text) {
        // latestAlert returns null when the newest dialog is not an alert, so a missing chooser or
        // text dialog shows up here as a NullPointerException.
        activity.findViewById(R.id.tv_import).performClick();
        settle();
        shadowOf(latestAlert().getListView()).performItemClick(item);
        settle();
        AlertDialog dialog = latestAlert();
        // The first EditText under the dialog's decor view is the text field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        return dialog;
    }

    private static String json(String name, String baseUrl) {
        // Nothing is escaped, so the name and base URL must not contain quotes or backslashes.
        return "{\"name\":\"" + name + "\",\"baseUrl\":\"" + baseUrl + "\",\"searchUrl\":\"/s?wd={search}\"}";
    }

    @Test
    public void importFromNetworkJsonClipboardAndLinks() throws Exception {
        Map<String, String> pages = new HashMap<>();
        MockWebServer server = serve(pages);
        // The map is filled after the server starts; it is read per request, so the file is still
        // found.
        pages.put("/rules.json", "[" + json("网一", "http://127.0.0.1/n1") + "," + json("网二", "http://127.0.0.1/n2") + "]");
        press(importDialog(0, server.url("/rules.json").toString()), DialogInterface.BUTTON_POSITIVE);
        // A network import completes on another thread; waiting for the second source means the
        // first one is in as well.
        waitUntil("the network import", () -> WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/n2") != null);
        assertEquals("网一", WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/n1").getName());
        server.shutdown();

        // one pasted object, then another with the same base URL: it asks before overwriting
        press(importDialog(1, json("单", "http://127.0.0.1/one")), DialogInterface.BUTTON_POSITIVE);
        // A pasted object is saved at once, so no waiting is needed.
        assertEquals("单", WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/one").getName());
        press(importDialog(1, json("单二", "http://127.0.0.1/one")), DialogInterface.BUTTON_POSITIVE);
        // The same base URL does not overwrite; the name stays unchanged until this question is
        // answered yes.
        AlertDialog ask = latestAlert();
        assertEquals("单", WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/one").getName());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("单二", WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/one").getName());

        // malformed JSON imports nothing
        press(importDialog(1, "{\"name\":"), DialogInterface.BUTTON_POSITIVE);
        // Broken JSON leaves the sources as they were and only shows this toast.
        assertEquals("格式错误，请升级到最新版本！", ShadowToast.getTextOfLatestToast());

        // share links on the clipboard, and a list of objects pasted
        String links = "[\"" + custom("链一", 1, "http://127.0.0.1/l1").toCustomJson() + "\",\""
                + custom("链二", 2, "http://127.0.0.1/l2").toCustomJson() + "\"]";
        // A JSON list of share links, each made by toCustomJson, is placed on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("", links));
        // The text field is left empty, because the neutral button imports from the clipboard, not
        // from the field.
        press(importDialog(1, ""), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("链二", WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/l2").getName());
        press(importDialog(1, "[" + json("列一", "http://127.0.0.1/o1") + "]"), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/o1"));
    }

    private static String fangYuan(String title, String baseUrl, String searchUrl) {
        // In this foreign format, "**" in searchUrl takes the keyword, as the served path
        // "/s?wd=..." shows, and a ";post" suffix marks a POST search.
        return "{\"title\":\"" + title + "\",\"weight\":3,\"baseUrl\":\"" + baseUrl + "\",\"searchUrl\":\"" + searchUrl
                + "\",\"searchFind\":\".list,0&&li;a&&Text;a&&href\",\"chapterFind\":\";;.ep@li;a&&Text;a&&href\"}";
    }

    @Test
    public void foreignRulesAreConvertedAndFindTheSitesResultsAndEpisodes() throws Exception {
        Map<String, String> pages = new HashMap<>();
        MockWebServer server = serve(pages);
        String site = server.url("/").toString();
        // Single-quoted attributes and a nested ul under div.ep test the converted selectors on
        // other markup.
        pages.put("/s?wd=%E7%88%B1%E6%83%85", "<ul class='list'><li><a href='/v/1'>爱情片一</a></li><li><a href='/v/2'>爱情片二</a></li></ul>");
        pages.put("/v/2", "<div class='ep'><ul><li><a href='/p/1.m3u8'>第1集</a></li><li><a href='/p/2.m3u8'>第2集</a></li></ul></div>");
        // foreign rules, one object and a list, are converted after asking; a POST search is refused
        press(importDialog(1, fangYuan("方圆", site, site + "s?wd=**")), DialogInterface.BUTTON_POSITIVE);
        // Conversion needs a yes to the question that follows the paste.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // f2's POST search is refused, but f3 in the same list is still converted.
        press(importDialog(1, "[" + fangYuan("方二", "http://127.0.0.1/f2", "http://127.0.0.1/f2/s;post") + ","
                + fangYuan("方三", "http://127.0.0.1/f3", "http://127.0.0.1/f3/s?wd=**") + "]"), DialogInterface.BUTTON_POSITIVE);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // A list is converted off the main thread, so the test waits for f3 before checking that
        // f2 is absent.
        waitUntil("the list's conversion", () -> WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/f3") != null);
        assertNull(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/f2"));

        // the converted rules find the site's results (its search test) and a result's episodes
        ActivityNavigator.openWebTest(activity, "爱情", WebDataManager.findCustomWebSourceByBaseUrl(site));
        // The search test is opened with the intent that openWebTest really started.
        final WebTestActivity test = Robolectric.buildActivity(WebTestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil("the results", () -> test.searchAdapter.getItemCount() == 2);
        assertEquals("爱情片二", test.searchAdapter.items.get(1).getTitle());
        // The converted link rule resolves "/v/2" against the site's base URL.
        assertEquals(site + "v/2", test.searchAdapter.items.get(1).getLink());
        settle();
        // Opens the second result, the only one with a detail page.
        test.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        final EpisodeFragment episodes = Robolectric.buildActivity(WebTestEpisodeActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get().episodeFragment;
        waitUntil("the episodes", () -> episodes.episodeAdapter != null && episodes.episodeAdapter.downloadedEpisodes.size() == 2);
        assertEquals("第2集", episodes.episodeAdapter.downloadedEpisodes.get(1).getCount());
        // Episode links are resolved the same way, to the site's p/2.m3u8.
        assertEquals(site + "p/2.m3u8", episodes.episodeAdapter.downloadedEpisodes.get(1).getLink());
        server.shutdown();
    }

    /**
     * The fields that a share link carries.
     */
    private static String rules(WebSourceData d) {
        // Joins every rule field in a fixed order, so one string comparison checks a whole source;
        // a null field appears as "null".
        return String.join("|", d.getName(), String.valueOf(d.getSerialNumber()), d.getReqType(), d.getReqCharset(),
                d.getHtmlCharset(), d.getUserAgent(), d.getBaseUrl(), d.getSearchUrl(), d.getSearchPostData(),
                d.getRuleResultList(), d.getRuleResultLink(), d.getResultLinkPrefix(), d.getRuleResultTitle(),
                d.getRuleDetailCover(), d.getRuleDetailCoverPrefix(), d.getRuleDetailIntro(), d.getRuleChannelGroups(),
                d.getRuleEpListM3u8(), d.getRuleEpTitle(), d.getRuleEpLink(), d.getRuleEpLinkPrefix());
    }

    @Test
    public void noAdLeavesTheManagerOpenAndItsAccountIdIsCopied() {
        // the interstitial was asked for and answered no ad as the screen came up
        assertNotNull(activity.iad);
        // Lets the ad answer reach the screen; with no ad, the manager stays open.
        settle();
        assertFalse(activity.isFinishing());
        activity.ivMore.performClick();
        // The item closes the popup and shows a dialog whose yes copies the account id and shows a
        // toast.
        activity.morePopup.getContentView().findViewById(R.id.tv_wechat).performClick();
        settle();
        assertFalse(activity.morePopup.isShowing());
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("demoAccount", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制公众号id，去微信搜索吧~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportedRulesImportBackAsTheSameSources() {
        WebSourceData one = custom("出一", 1, "http://127.0.0.1/e1");
        // Quotes in the user agent check that escaping survives export and import.
        one.setUserAgent("Mozilla \"5\"");
        one.save();
        custom("出二", 2, "http://127.0.0.1/e2").save();
        // Rebuilt after the saves, so the custom list loads both sources.
        activity = Robolectric.buildActivity(WebVersionActivity.class).setup().get();
        // Page 1 of the pager holds the custom sources.
        activity.viewPager.setCurrentItem(1, false);
        waitUntil("the custom list", () -> activity.customFragment.adapter != null
                && activity.customFragment.adapter.getItemCount() == 2);
        // Snapshot of the source before export, compared after it is imported back.
        String before = rules(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/e1"));

        // all rules: a JSON list of share links
        activity.ivMore.performClick();
        // Copy-all puts a JSON list of quoted share links on the clipboard.
        activity.morePopup.getContentView().findViewById(R.id.llyt_copy_all).performClick();
        String all = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(all, all.startsWith("[\"titav2://"));
        // one rule, from its row menu
        new WebSourceMenuListener(activity.customFragment.adapter, activity.customFragment.adapter.sources.get(1), 1)
                .onMenuItemClick(new RoboMenuItem(R.id.item_copy_rule_json));
        // The row menu at position 1 copies a single bare share link.
        String second = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(second, second.startsWith("titav2://"));

        // Clearing the sources first means each import saves directly instead of asking about a
        // duplicate base URL.
        WebDataManager.deleteCustomWebSources();
        settle();
        press(importDialog(1, all), DialogInterface.BUTTON_POSITIVE);
        // Every field, including the quoted user agent, comes back unchanged.
        assertEquals(before, rules(WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/e1")));
        WebDataManager.deleteCustomWebSources();
        settle();
        // A single link pasted on its own imports like a list.
        press(importDialog(1, second), DialogInterface.BUTTON_POSITIVE);
        assertEquals("出二", WebDataManager.findCustomWebSourceByBaseUrl("http://127.0.0.1/e2").getName());
    }
}
