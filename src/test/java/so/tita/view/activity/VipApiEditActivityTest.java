/*
 * Drives the VIP parse API editor through its add menu, its edit and import dialogs and its
 * adapter rows. WebSourceScreens helpers settle the looper, find the newest alert and press its
 * buttons. Results are read from the adapter's apiList and from C.currentVipApi, the shared
 * current API that adding, deleting and picking all change. The import test also serves a JSON
 * list from a MockWebServer. It waits for the network import dialog before pressing it, because
 * that dialog appears only after the download.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.tita.view.activity.WebSourceScreens.find;
import static so.tita.view.activity.WebSourceScreens.latestAlert;
import static so.tita.view.activity.WebSourceScreens.press;
import static so.tita.view.activity.WebSourceScreens.settle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tita.C;
import app.tita.PrefsHelper;
import app.tita.R;
import so.tita.data.sql.VipApiData;

/**
 * The VIP parse APIs: add, edit, delete and select one; import a JSON list typed, from the
 * clipboard or from an address; delete all.
 */
@RunWith(RobolectricTestRunner.class)
public class VipApiEditActivityTest {
    /**
     * Three complete addresses with a scheme; the schemeless variant used in the first fill is
     * refused.
     */
    static final String A = "http://127.0.0.1/a?url=", B = "http://127.0.0.1/b?url=", D = "http://127.0.0.1/d?url=";
    /**
     * Rebuilt before each test; settling after setup lets queued loading finish before the first
     * click.
     */
    VipApiEditActivity screen;

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(VipApiEditActivity.class).setup().get();
        settle();
    }

    @After
    public void idle() {
        settle();
    }

    /** A row of the add button's menu. */
    void menu(int item) {
        // Opens the menu dialog, then clicks one of its rows by id, so the dialog that row opens
        // becomes the newest alert.
        screen.findViewById(R.id.tv_add).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        settle();
    }

    /** Types into the edit dialog and saves. */
    void fill(String name, String api) {
        ((EditText) ((ViewGroup) screen.contentView).getChildAt(0)).setText(name);
        ((EditText) ((ViewGroup) screen.contentView).getChildAt(1)).setText(api);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
    }

    /** Types into the import dialog and presses one of its buttons. */
    void type(String text, int button) {
        // The import dialogs have a single input, which find returns.
        find(latestAlert().getWindow().getDecorView(), EditText.class).setText(text);
        press(latestAlert(), button);
    }

    View row(int position) {
        // Binds a fresh holder for the position instead of reading the laid-out list, so clicks
        // reach the adapter's listeners for that item whether or not the RecyclerView has laid it
        // out.
        RecyclerView.ViewHolder holder = screen.adapter.createViewHolder(screen.rvContent, 0);
        screen.adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    String shown() {
        List<String> rows = new ArrayList<>();
        // Lists name=address in adapter order, so each asserted string checks both content and
        // order.
        for (VipApiData api : screen.adapter.apiList) {
            rows.add(api.getName() + "=" + api.getApi());
        }
        return rows.toString();
    }

    @Test
    public void addEditDeleteAndSelect() {
        menu(R.id.tvAddUrl);
        // An address without a scheme is refused with a toast, and nothing is added.
        fill("一号", "127.0.0.1/a?url=");
        assertEquals("请完整填写正确内容", ShadowToast.getTextOfLatestToast());
        menu(R.id.tvAddUrl);
        fill("一号", A);
        menu(R.id.tvAddUrl);
        fill("二号", B);
        menu(R.id.tvAddUrl);
        // The same address under another name is refused, so duplicates are judged by address, not
        // by name.
        fill("重名", A);
        assertEquals("已存在相同接口地址", ShadowToast.getTextOfLatestToast());
        assertEquals("[一号=" + A + ", 二号=" + B + "]", shown());
        // the first API added becomes the current one
        assertEquals(A, C.currentVipApi);

        row(1).findViewById(R.id.iv_edit_source).performClick();
        fill("三号", D);
        row(0).findViewById(R.id.iv_del_source).performClick();
        // Deleting asks for confirmation; the positive button confirms it.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[三号=" + D + "]", shown());
        // the current one was deleted: the first left takes its place
        assertEquals(D, C.currentVipApi);

        menu(R.id.tvAddUrl);
        fill("四号", B);
        // Clicking a row makes it current, stores it under current_vip_api and closes the screen.
        row(1).performClick();
        assertEquals(B, C.currentVipApi);
        assertEquals(B, PrefsHelper.getString("current_vip_api"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void importTypedFromClipboardAndFromAnAddressThenDeleteAll() throws Exception {
        menu(R.id.tvAddUrl);
        fill("旧", A);
        menu(R.id.tvAddJson);
        // Truncated JSON is refused before any overwrite-or-skip question is asked.
        type("[{\"name\":\"坏\"", DialogInterface.BUTTON_POSITIVE);
        assertEquals("格式错误，必须为JSON格式", ShadowToast.getTextOfLatestToast());
        // overwrite: the imported API replaces the stored one of the same address
        menu(R.id.tvAddJson);
        type("[{\"name\":\"新\",\"api\":\"" + A + "\"},{\"name\":\"乙\",\"api\":\"" + B + "\"}]", DialogInterface.BUTTON_POSITIVE);
        // This second positive press answers the overwrite-or-skip question with overwrite; the
        // negative press further down chooses skip.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("覆盖导入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[新=" + A + ", 乙=" + B + "]", shown());
        assertEquals(A, C.currentVipApi);

        // skip: the stored API of the same address stays
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("api", "[{\"name\":\"再\",\"api\":\"" + A + "\"}]"));
        menu(R.id.tvAddJson);
        // Empty text with the neutral button imports from the clipboard instead of the typed text.
        type("", DialogInterface.BUTTON_NEUTRAL);
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("跳过导入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[新=" + A + ", 乙=" + B + "]", shown());

        // Serves the list on a local port; it is shut down after the import so the test leaves no
        // server running.
        MockWebServer server = WebSourceScreens.serve(Collections.singletonMap("/api.json",
                "[{\"name\":\"丁\",\"api\":\"" + D + "\"}]"));
        menu(R.id.tvAddNet);
        // An empty address is refused.
        type("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入正确的网址", ShadowToast.getTextOfLatestToast());
        menu(R.id.tvAddNet);
        // Keeps the address dialog so the wait can tell it apart from the import question, which
        // appears only once the download has finished.
        AlertDialog asked = latestAlert();
        type(server.url("/api.json").toString(), DialogInterface.BUTTON_POSITIVE);
        WebSourceScreens.waitUntil("the import dialog", () -> latestAlert() != null && latestAlert() != asked);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        server.shutdown();
        assertEquals("[新=" + A + ", 乙=" + B + ", 丁=" + D + "]", shown());

        menu(R.id.tvDelAll);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[]", shown());
        // After delete all no API is current, so the shared value becomes empty.
        assertEquals("", C.currentVipApi);
    }
}
