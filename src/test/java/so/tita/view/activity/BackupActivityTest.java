/*
 * Drives the backup screen through Robolectric for four data kinds: web sources, found-page sites,
 * collections and VIP APIs. Each kind is exported to a local JSON file, uploaded to a WebDAV
 * server run on MockWebServer, or sent over the LAN to a receiver. The test then changes the
 * database, restores, and checks that the seeded records come back. openScreen installs a signed
 * package, points save_path at a temporary folder and builds the activity before every test. The
 * helpers seed records (storeRecords), read every table back in a fixed order as one string
 * (stored) and tap dialog rows (choose, openInFileDialog). waitFor and positive poll the main
 * looper until a toast or dialog appears, and results are compared against ALL.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.find;
import static so.tita.view.activity.WebSourceScreens.settle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.FluentQuery;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.tita.AppUtilTest;
import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.SiteParcel;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.VipApiData;
import so.tita.data.sql.WebCollectData;
import so.tita.data.sql.WebSourceData;

/**
 * Backup and restore of the four data kinds (web sources, found-page sites, collections, VIP
 * APIs) from the backup screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    /**
     * A fresh root per test keeps backup folders from one test from changing the file count that
     * only() checks in another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackupActivity activity;

    @Before
    public void openScreen() {
        // Installs the package with the CERT signature before the activity is built;
        // DataActivityTest shows that an install without a certificate ends at the launcher's
        // check.
        AppUtilTest.install(RuntimeEnvironment.getApplication(), new Signature[]{AppUtilTest.CERT}, AppUtilTest.CERT);
        // Set before the activity exists, so every export this test makes lands under the
        // temporary folder, where only() and the transfer test read it back.
        PrefsHelper.putValue("save_path", folder.getRoot().getPath());
        activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
    }

    /**
     * Polls for up to 20 seconds and fails with "timed out" after that. Between checks it idles
     * the main looper so callbacks posted by background work (toasts, dialogs) run, and it sleeps
     * 10 ms in real time so worker threads can progress.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps a backup-screen button, then the row of its dialog for the data kind. */
    void choose(int button, int row) {
        // Clearing toasts first stops a toast left from an earlier step from satisfying the next
        // waitFor.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        settle();
        // The row is looked up in the latest dialog, which is the data-kind chooser the button
        // just opened.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        settle();
    }

    /** Opens the entries of the file dialog one after another, e.g. "backup", "api", the file. */
    static void openInFileDialog(String... names) {
        // The dialog is taken once and each click browses inside it, so every name is searched
        // among the entries of the folder the previous click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : names) {
            ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
            int position = -1;
            // Items are Files compared by name only; if two entries share a name the last one
            // wins, and a missing name fails with that name as the message.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
                    position = i;
                }
            }
            assertTrue(name, position >= 0);
            list.performItemClick(null, position, position);
        }
    }

    static String only(String kind) {
        // Exactly one export is expected per kind folder. If the folder does not exist, listFiles
        // returns null and the length check throws instead.
        File[] files = new File(PrefsHelper.getSavePath() + "/titaSo/backup/" + kind).listFiles();
        assertEquals(1, files.length);
        return files[0].getName();
    }

    static WebSourceData source(String name, String baseUrl) {
        WebSourceData source = new WebSourceData();
        source.setName(name);
        source.setBaseUrl(baseUrl);
        source.setCode(baseUrl);
        return source;
    }

    static SiteParcel site(String name, String url) {
        SiteParcel site = new SiteParcel();
        site.setSiteName(name);
        site.setSiteUrl(url);
        site.setSiteType("0");
        site.setCustom(true);
        return site;
    }

    static VipApiData api(String name, String url) {
        VipApiData api = new VipApiData();
        api.setName(name);
        api.setApi(url);
        return api;
    }

    /**
     * The listener fills the list asynchronously, so settle() runs before returning; without it
     * callers could read an empty list.
     */
    static <T> List<T> rows(FluentQuery query, Class<T> type) {
        List<T> rows = new ArrayList<>();
        query.findAsync(type).listen(rows::addAll);
        settle();
        return rows;
    }

    /**
     * Builds one string in a fixed table order: custom web sources by baseUrl, sites by URL, the
     * three collection tables by timestamp, then APIs by api URL. For example, right after
     * storeRecords it equals ALL.
     */
    static String stored() {
        List<String> names = new ArrayList<>();
        for (WebSourceData s : rows(LitePal.where("isCustom = ?", "1").order("baseUrl asc"), WebSourceData.class)) {
            names.add(s.getName());
        }
        for (SiteParcel s : rows(LitePal.order("siteUrl asc"), SiteParcel.class)) {
            names.add(s.getSiteName());
        }
        for (VideoCollectData v : rows(LitePal.order("timestamp asc"), VideoCollectData.class)) {
            names.add(v.getTitle());
        }
        for (WebCollectData w : rows(LitePal.order("timestamp asc"), WebCollectData.class)) {
            names.add(w.getSiteName());
        }
        for (DouListData d : rows(LitePal.order("timestamp asc"), DouListData.class)) {
            names.add(d.getTitle());
        }
        for (VipApiData a : rows(LitePal.order("api asc"), VipApiData.class)) {
            names.add(a.getName());
        }
        return names.toString();
    }

    static void storeRecords() {
        source("源一", "http://127.0.0.1/a").save();
        source("源二", "http://127.0.0.1/b").save();
        site("站一", "http://127.0.0.1/s1").save();
        site("站二", "http://127.0.0.1/s2").save();
        // The video collect gets timestamp 1 and the web collect 2, which fixes their order within
        // their own tables in stored().
        new VideoCollectData("源一", "影片", "", "", "http://127.0.0.1/v", "http://127.0.0.1/a", false, 1).save();
        new WebCollectData("网页", "http://127.0.0.1/w", false, 2).save();
        DouListData list = new DouListData();
        list.setTitle("豆列");
        list.setDoubanId("1");
        list.save();
        api("接口一", "http://127.0.0.1/jx1?url=").save();
        api("接口二", "http://127.0.0.1/jx2?url=").save();
    }

    /**
     * The names follow stored()'s table order, not the order storeRecords saves them in.
     */
    static final String ALL = "[源一, 源二, 站一, 站二, 影片, 网页, 豆列, 接口一, 接口二]";

    @Test
    public void eachKindIsBackedUpToAFileAndRestoredFromIt() {
        storeRecords();
        // Folder names and chooser rows pair by index: tv_1 is websource, tv_2 findweb, tv_3
        // collection and tv_4 api.
        String[] kinds = {"websource", "findweb", "collection", "api"};
        int[] rows = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        for (int i = 0; i < 4; i++) {
            final String kind = kinds[i];
            choose(R.id.tv_backup_local, rows[i]);
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已备份："));
            // The toast names the full path of the single file just written under
            // save_path/titaSo/backup/<kind>.
            assertEquals("已备份：" + PrefsHelper.getSavePath() + "/titaSo/backup/" + kind + "/" + only(kind),
                    ShadowToast.getTextOfLatestToast());
            // File names are a timestamp: a four-digit year and two-digit month and day joined by
            // dashes, an underscore, then three two-digit dash-separated time fields, then .json.
            assertTrue(only(kind).matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.json"));
        }

        // changes made after the backup: a source renamed, rows deleted, an API added
        ContentValues renamed = new ContentValues();
        renamed.put("name", "改名");
        // listen(null) only starts each async change; the settle() after them lets all four finish
        // before stored() reads the tables.
        LitePal.updateAllAsync(WebSourceData.class, renamed, "baseUrl = ?", "http://127.0.0.1/b").listen(null);
        LitePal.deleteAllAsync(SiteParcel.class, "siteUrl = ?", "http://127.0.0.1/s2").listen(null);
        LitePal.deleteAllAsync(VideoCollectData.class).listen(null);
        LitePal.deleteAllAsync(DouListData.class).listen(null);
        api("新接口", "http://127.0.0.1/jx0?url=").save();
        settle();
        // 源二 now shows as 改名; 站二, 影片 and 豆列 are gone. 新接口 comes first among the APIs because its
        // URL (jx0) sorts before jx1 and jx2.
        assertEquals("[源一, 改名, 站一, 网页, 新接口, 接口一, 接口二]", stored());

        // a file of another format: the collections file read as web sources changes nothing
        choose(R.id.tv_restore_local, R.id.tv_1);
        // The dialog was opened for web sources (tv_1) but is given the collection folder's file,
        // so the expected result is the format error and unchanged tables.
        openInFileDialog("backup", "collection", only("collection"));
        waitFor(() -> "格式错误，请升级到最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[源一, 改名, 站一, 网页, 新接口, 接口一, 接口二]", stored());
        // The API edit screen is built now and kept open; the final assertion checks that its list
        // follows the restore without reopening it.
        VipApiEditActivity apis = Robolectric.buildActivity(VipApiEditActivity.class).setup().get();
        settle();
        assertEquals(3, apis.adapter.apiList.size());

        String[] done = {"批量导入完成", "自定义发现网站还原完成", "我的收藏还原完成", "API接口还原完成"};
        for (int i = 0; i < 4; i++) {
            final String message = done[i];
            choose(R.id.tv_restore_local, rows[i]);
            openInFileDialog("backup", kinds[i], only(kinds[i]));
            waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            // A further settle after the toast lets database work posted after the toast finish
            // before the next chooser opens.
            settle();
        }
        // each kind is as it was backed up; the API added since is replaced away
        assertEquals(ALL, stored());
        // the API screen lists the restored ones
        assertEquals(2, apis.adapter.apiList.size());
    }

    /** The account screen opened from a WebDAV button; its typed values saved through its dialogs. */
    WebDavActivity openAccount(int button) {
        // The WebDAV button must start the account screen for a result with request code 111. The
        // screen is built from that same intent so its result can be handed back later.
        activity.findViewById(button).performClick();
        settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        return Robolectric.buildActivity(WebDavActivity.class, started.intent).setup().get();
    }

    /**
     * Each account row opens an AlertDialog with one EditText; the text is entered and the
     * positive button confirms it.
     */
    static void type(WebDavActivity account, int row, String text) {
        account.findViewById(row).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = (EditText) find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Runs a WebDAV backup or restore of the kind in a dialog row, as the account screen returns it. */
    void throughWebDav(boolean backup, int row, String toast) {
        ShadowToast.reset();
        WebDavActivity account = openAccount(backup ? R.id.tv_backup_webdav : R.id.tv_restore_webdav);
        // No account data is typed here, so the transfer relies on the URL, account and password
        // already saved in preferences.
        account.findViewById(backup ? R.id.btn_backup : R.id.btn_restore).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        settle();
        assertTrue(account.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        Intent result = shadowOf(account).getResultIntent();
        // The default is the opposite of the expected value, so a result that lacks key_boolean
        // fails instead of passing by chance.
        assertEquals(backup, result.getBooleanExtra("key_boolean", !backup));
        // receiveResult feeds the account screen's result into the backup screen as an activity
        // result; that starts the transfer, whose end is signalled by the toast.
        shadowOf(activity).receiveResult(account.getIntent(), Activity.RESULT_OK, result);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        settle();
    }

    @Test
    public void accountIsSavedAndEachKindIsUploadedToWebDavAndRestoredFromIt() throws Exception {
        MockWebServer server = new MockWebServer();
        // The dispatcher is built with the same account and password that are typed below and sent
        // with the PROPFIND request.
        WebDavServer dav = new WebDavServer("me", "secret");
        server.setDispatcher(dav);
        server.start();
        String address = "http://127.0.0.1:" + server.getPort() + "/";
        storeRecords();

        WebDavActivity account = openAccount(R.id.tv_backup_webdav);
        // an empty address is refused: the default server is kept
        type(account, R.id.llyt_url, "");
        assertEquals("请填写正确网址", ShadowToast.getTextOfLatestToast());
        // After the refused input, dav_url still holds the default server string resource.
        assertEquals(activity.getString(R.string.account_manager_dav_default), PrefsHelper.getString("dav_url"));
        // without the account the backup does not start
        account.findViewById(R.id.btn_backup).performClick();
        assertEquals("请先填写完整上方信息", ShadowToast.getTextOfLatestToast());
        type(account, R.id.llyt_url, address);
        type(account, R.id.llyt_account, "me");
        type(account, R.id.llyt_password, "secret");
        // Each confirmed dialog writes its value to preferences at once, before the account screen
        // closes.
        assertEquals(address, PrefsHelper.getString("dav_url"));
        assertEquals("me", PrefsHelper.getString("dav_acc"));
        assertEquals("secret", PrefsHelper.getString("dav_pas"));
        // Later backups open new account screens that read these saved values.
        account.finish();

        int[] rows = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        for (int row : rows) {
            throughWebDav(true, row, "备份成功");
        }
        // A PROPFIND on titaSo/ with basic auth returns a listing whose hrefs are searched for
        // each uploaded file.
        Response listing = new OkHttpClient().newCall(new Request.Builder().url(address + "titaSo/")
                .method("PROPFIND", null).header("Authorization", Credentials.basic("me", "secret")).build()).execute();
        String hrefs = listing.body().string();
        for (String kind : new String[]{"websource", "findweb", "collection", "api"}) {
            // Uploads use a fixed name per kind, titaSo-backup-<kind>.json, not the timestamped
            // local name.
            assertTrue(hrefs, hrefs.contains("/titaSo/titaSo-backup-" + kind + ".json"));
            // the uploaded export is not kept on the phone
            assertEquals(0, new File(PrefsHelper.getSavePath() + "/titaSo/backup/" + kind).list().length);
        }

        ContentValues renamed = new ContentValues();
        renamed.put("name", "改名");
        LitePal.updateAllAsync(WebSourceData.class, renamed, "baseUrl = ?", "http://127.0.0.1/b").listen(null);
        // This round deletes all sites, web collects and APIs, leaving only the two sources, the
        // video collect and the list.
        LitePal.deleteAllAsync(SiteParcel.class).listen(null);
        LitePal.deleteAllAsync(WebCollectData.class).listen(null);
        LitePal.deleteAllAsync(VipApiData.class).listen(null);
        settle();
        assertEquals("[源一, 改名, 影片, 豆列]", stored());
        String[] done = {"批量导入完成", "自定义发现网站还原完成", "我的收藏还原完成", "API接口还原完成"};
        for (int i = 0; i < 4; i++) {
            throughWebDav(false, rows[i], done[i]);
        }
        assertEquals(ALL, stored());
        server.shutdown();
    }

    @Test
    public void aWebDavRestoreOfAMissingBackupSaysTheDownloadFailed() throws Exception {
        // Nothing was uploaded to this server, and the account is written straight to preferences
        // instead of through the account screen.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new WebDavServer("me", "secret"));
        server.start();
        PrefsHelper.putValue("dav_url", "http://127.0.0.1:" + server.getPort() + "/");
        PrefsHelper.putValue("dav_acc", "me");
        PrefsHelper.putValue("dav_pas", "secret");
        for (int row : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4}) {
            throughWebDav(false, row, "下载失败");
        }
        server.shutdown();
    }

    @Test
    public void refusedStorageClosesTheScreen() {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The permission request comes from the activity's startup; both results are -1, the value
        // of PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    /** The latest dialog once it is the one whose positive button says that. */
    static Button positive(String text) {
        // Waits until the latest dialog is a framework android.app.AlertDialog, is showing, and
        // has that positive text. The androidx AlertDialog used elsewhere is not a subclass of it,
        // so only framework dialogs match.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && text.contentEquals(((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        return ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void eachKindIsSentOnTheLanAndRestoredOnTheReceivingSide() {
        // sender and receiver run side by side here, as on two phones
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        storeRecords();
        int[] rows = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        String[] done = {"批量导入完成", "自定义发现网站还原完成", "我的收藏还原完成", "API接口还原完成"};
        // The tables each kind exports, by row index; the collection kind covers three tables.
        Class<?>[][] kinds = {{WebSourceData.class}, {SiteParcel.class},
                {VideoCollectData.class, WebCollectData.class, DouListData.class}, {VipApiData.class}};
        for (int i = 0; i < 4; i++) {
            // each side has its own save folder, as each phone has
            PrefsHelper.putValue("save_path", folder.getRoot().getPath() + "/receiver");
            // The receiver is started first, under its own save path, so it is waiting when the
            // sender searches.
            choose(R.id.tv_restore_transfer, rows[i]);
            positive("开始接收").performClick();
            settle();
            PrefsHelper.putValue("save_path", folder.getRoot().getPath() + "/sender");
            choose(R.id.tv_backup_transfer, rows[i]);
            positive("开始发送").performClick();
            settle();
            // the receiver answered the search; what was exported is now changed on this side
            Button send = positive("发送");
            for (Class<?> kind : kinds[i]) {
                LitePal.deleteAllAsync(kind).listen(null);
            }
            settle();
            // The shorter string proves the deletion took effect, so the ALL that follows can only
            // come from the restore.
            assertTrue(stored().length() < ALL.length());
            send.performClick();
            final String message = done[i];
            waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            settle();
            assertEquals(ALL, stored());
        }

        // with no receiver on the network the search gives up and drops the export
        choose(R.id.tv_backup_transfer, R.id.tv_4);
        positive("开始发送").performClick();
        settle();
        // Waits for the dialog that reports no receiver was found.
        positive("知道了");
        assertEquals("未找到接受端, 请重新操作",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The sender's api folder exists but is empty, showing that the unsent export file was
        // removed.
        assertEquals(0, new File(folder.getRoot(), "sender/titaSo/backup/api").list().length);
    }
}
