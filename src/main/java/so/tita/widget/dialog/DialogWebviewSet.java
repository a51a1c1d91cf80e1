/*
 * Shows a bottom-anchored menu dialog of browser actions and turns taps on its rows into listener
 * callbacks, stored preference flips or navigation calls. The constructor inflates and binds the
 * layout and sets three toggle icons from stored flags. The show and dismiss methods wrap the
 * Dialog so that repeated calls are harmless. The onViewClicked method routes each row id. The
 * no-picture, ad-block and history rows each flip a boolean preference and report it through
 * WebviewSetListener. The ad-block row also creates or clears C.filterStore.
 */
package so.tita.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.tita.ActivityNavigator;
import app.tita.C;
import app.tita.DialogContract;
import app.tita.FilterStore;
import app.tita.PrefsHelper;
import app.tita.R;

public class DialogWebviewSet implements DialogContract {
    /**
     * May stay null, and every callback site checks it first, so set it after construction to
     * receive events.
     */
    public WebviewSetListener listener;
    public Activity activity;
    public Dialog dialog;
    public View view;
    @BindView(R.id.iv_ad_black)
    public ImageView ivAdb;
    @BindView(R.id.iv_no_pic)
    public ImageView ivNoPic;
    @BindView(R.id.iv_trace)
    public ImageView ivTrace;
    @BindView(R.id.llyt_change_web)
    public LinearLayout llytChaneWeb;

    /**
     * Binding has to run before the icon calls below, because ivNoPic, ivAdb and ivTrace are only
     * assigned by ButterKnife.bind.
     */
    public DialogWebviewSet(Activity act) {
        this.activity = act;
        view = LayoutInflater.from(act).inflate(R.layout.dialog_webview_set, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(act, R.style.DialogBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The defaults here (false, true, false) match the ones read in onViewClicked, so an unset
        // preference shows the same state that a tap would flip. The icons are read only at
        // construction, and the toggles do not change them.
        ivNoPic.setImageResource(PrefsHelper.getBoolean("web_no_pic", false)
                ? R.drawable.ic_web_picture_a
                : R.drawable.ic_web_picture);
        ivAdb.setImageResource(PrefsHelper.getBoolean("usd_adb", true)
                ? R.drawable.ic_web_ad_block_a
                : R.drawable.ic_web_ad_block);
        ivTrace.setImageResource(PrefsHelper.getBoolean("hide_web_history", false)
                ? R.drawable.ic_web_unrecord_a
                : R.drawable.ic_web_unrecord);
    }

    @Override
    public void show() {
        // The guard stops window setup from running again when show is called on a dialog that is
        // already visible.
        if (!dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            Window w = dialog.getWindow();
            w.setWindowAnimations(R.style.BottomToTopAnim);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // The width is 97% of the display width, truncated by the cast. For example, a 1080 px
            // display gives 0.97 * 1080 = 1047.6, which becomes 1047.
            lp.width = (int) (0.97 * activity.getWindowManager().getDefaultDisplay().getWidth());
            w.setAttributes(lp);
            w.setContentView(view);
            // Clearing these two flags lets the window take focus and work with the input method.
            // The soft-input mode below then keeps the keyboard hidden at first and resizes the
            // window when it appears.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void dismiss() {
        // The null and isShowing checks make dismiss a no-op when it is called twice. This matters
        // because several branches in onViewClicked call it unconditionally.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * One handler serves eleven row ids. Note that llyt_change_web reports onHomeClick, not a
     * dedicated change-web event.
     */
    @OnClick({R.id.llyt_change_web, R.id.llyt_reload, R.id.llyt_back,
            R.id.llyt_no_pic, R.id.llyt_ad_black, R.id.llyt_add_shortcut,
            R.id.llyt_share, R.id.llyt_collect, R.id.llyt_trace, R.id.llyt_settings, R.id.llyt_cancel})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.llyt_change_web:
                dismiss();
                if (listener != null) {
                    listener.onHomeClick();
                }
                break;
            case R.id.llyt_back:
                dismiss();
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.llyt_reload:
                dismiss();
                if (listener != null) {
                    listener.onReloadClick();
                }
                break;
            case R.id.llyt_no_pic:
                dismiss();
                // The listener gets the new state. A stored false is written as true, and then
                // true is passed.
                boolean pictureMode = PrefsHelper.getBoolean("web_no_pic", false);
                if (pictureMode) {
                    PrefsHelper.putValue("web_no_pic", false);
                } else {
                    PrefsHelper.putValue("web_no_pic", true);
                }
                if (listener != null) {
                    listener.onNoPicToggle(!pictureMode);
                }
                break;
            case R.id.llyt_ad_black:
                // The listener gets the previous value. A stored true is written as false,
                // C.filterStore is set to null, and true is passed. This is the opposite of the
                // no-picture row, which passes the new state.
                boolean adblock = PrefsHelper.getBoolean("usd_adb", true);
                if (adblock) {
                    PrefsHelper.putValue("usd_adb", false);
                    C.filterStore = null;
                } else {
                    PrefsHelper.putValue("usd_adb", true);
                    // filter lists are loaded lazily from the app's external "filters" dir
                    if (C.filterStore == null) {
                        C.filterStore = new FilterStore(activity.getExternalFilesDir("filters"));
                    }
                }
                // In this branch the dismiss happens after the preference write, but it still
                // comes before the listener call.
                dismiss();
                if (listener != null) {
                    listener.onAdbToggle(adblock);
                }
                break;
            case R.id.llyt_add_shortcut:
                ActivityNavigator.addShortcut(activity);
                // falls through to dismiss
            case R.id.llyt_cancel:
                dismiss();
                break;
            case R.id.llyt_collect:
                dismiss();
                ActivityNavigator.openCollect(activity);
                break;
            case R.id.llyt_share:
                dismiss();
                ActivityNavigator.openShare(activity);
                break;
            case R.id.llyt_settings:
                dismiss();
                if (listener != null) {
                    listener.onSettingsClick();
                }
                break;
            case R.id.llyt_trace:
                dismiss();
                // Like the ad-block row, this passes the previous value. A stored false is written
                // as true, and false is passed.
                boolean hideHistory = PrefsHelper.getBoolean("hide_web_history", false);
                if (hideHistory) {
                    PrefsHelper.putValue("hide_web_history", false);
                } else {
                    PrefsHelper.putValue("hide_web_history", true);
                }
                if (listener != null) {
                    listener.onHistoryToggle(hideHistory);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks run after the dialog is dismissed. The boolean parameters differ in meaning:
     * onAdbToggle and onHistoryToggle receive the state before the tap, while onNoPicToggle
     * receives the state after it.
     */
    public interface WebviewSetListener {
        /**
         * •	在 adblock 在主菜单中被点击后执行
         *
         * @param prevStatus 是否为先前状态, true 表示去广告前启用，false 表示去广告前禁用
         */
        void onAdbToggle(boolean prevStatus);

        /**
         * •	在 back 在主菜单中被点击后执行
         */
        void onBackClick();

        /**
         * •	在 home 在主菜单中被点击后执行
         */
        void onHomeClick();

        /**
         * •	在 reload 在主菜单中被点击后执行
         */
        void onReloadClick();

        /**
         * •	在 no pic mode 在主菜单中被点击后执行
         *
         * @param nowStatus 是否为现在状态, true 表示现在开启了无图模式，false 表示现在关闭了无图模式
         */
        void onNoPicToggle(boolean nowStatus);

        /**
         * •	在 隐私记录 在主菜单中被点击后执行
         *
         * @param prevStatus 是否为先前状态, true 表示记录历史前启用，false 表示记录历史前禁用
         */
        void onHistoryToggle(boolean prevStatus);

        /**
         * •	在 settings 在主菜单中被点击后执行
         */
        void onSettingsClick();
    }
}
