/*
 * Shows a menu dialog for adding or clearing API entries, built from a layout whose views
 * ButterKnife binds to this object. Each menu choice first closes the menu, then opens a follow-up
 * dialog or screen. The add and delete choices need the callback to be an ApiEditOwner, because
 * they take its activity to build their dialogs. Cancel and the settings choice work without a
 * callback.
 */
package so.tita.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.tita.ActivityNavigator;
import app.tita.ClearApiDialogListener;
import app.tita.ClipboardNetListener;
import app.tita.ClipboardPasteListener;
import app.tita.DensityUtils;
import app.tita.DialogContract;
import app.tita.ImportJsonListener;
import app.tita.R;
import app.tita.UrlSaveListener;
import so.tita.common.view.BaseActivity;
import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.VipApiEditActivity.ApiEditOwner;

public class DialogAddApi implements DialogContract {
    public View contentView;

    /**
     * This interface has no methods. Code here only checks it for null and casts it to
     * ApiEditOwner.
     */
    public interface Callback2 {
    }

    @BindView(R.id.tvAddUrl)
    public TextView tvAddUrl;

    public Dialog dialog;
    public Activity activity;
    public Callback2 callback;

    /**
     * The layout must be inflated and bound before the Dialog is created, because binding fills
     * tvAddUrl and sets the click handlers on the inflated views.
     */
    public DialogAddApi(Activity activity, Callback2 callback) {
        this.activity = activity;
        this.callback = callback;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_api2, null);
        ButterKnife.bind(this, contentView);

        dialog = new Dialog(this.activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
    }

    /**
     * Calling this when the dialog is already closed does nothing, so every click branch can call
     * it first.
     */
    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.tvAddUrl, R.id.tvAddJson, R.id.tvAddNet, R.id.tvCancel, R.id.tvDelAll, R.id.tvClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddUrl:
                dismissDialog();
                if (null != callback) {
                    // Empty strings open the edit dialog for a new entry. The cast throws if the
                    // callback is not an ApiEditOwner.
                    VipApiEditActivity.showEditDialog(((ApiEditOwner) callback).activity, "", "");
                }
                break;
            case R.id.tvAddJson:
                dismissDialog();
                if (null != callback) {
                    ApiEditOwner owner = (ApiEditOwner) callback;
                    // The edit field is built from the owner's activity context. The same field
                    // goes to both button listeners, so they read what the user typed.
                    EditText text = new EditText(VipApiEditActivity.getContext(owner.activity));
                    text.setHint("JSON\u683c\u5f0f\u4ee3\u7801");
                    // The owner's activity must be a BaseActivity, or this cast throws.
                    AlertDialog alert = new AlertDialog.Builder(((BaseActivity) owner.activity).context)
                            .setTitle("\u6279\u91cf\u5bfc\u5165").setView(text)
                            .setNegativeButton("\u53d6\u6d88", null)
                            .setPositiveButton("\u5bfc\u5165", new ImportJsonListener(owner, text))
                            .setNeutralButton("\u526a\u5207\u677f", new ClipboardPasteListener(owner, text))
                            .create();
                    // Setting the view again after create() adds 10dp of padding on the left and
                    // right around the field.
                    alert.setView(text, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
                    alert.show();
                }
                break;
            case R.id.tvAddNet:
                dismissDialog();
                if (null != callback) {
                    ApiEditOwner owner = (ApiEditOwner) callback;
                    EditText text = new EditText(VipApiEditActivity.getContext(owner.activity));
                    text.setHint("\u8f93\u5165\u5b58\u50a8\u63a5\u53e3\u89c4\u5219\u6587\u4ef6\u7684\u7f51\u7edc\u5730\u5740");
                    AlertDialog alert = new AlertDialog.Builder(((BaseActivity) owner.activity).context)
                            .setTitle("\u7f51\u7edc\u5bfc\u5165").setView(text)
                            .setNegativeButton("\u53d6\u6d88", null)
                            .setPositiveButton("\u5bfc\u5165", new UrlSaveListener(owner, text))
                            .setNeutralButton("\u526a\u5207\u677f", new ClipboardNetListener(owner, text))
                            .create();
                    alert.setView(text, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
                    alert.show();
                }
                break;
            case R.id.tvDelAll:
                dismissDialog();
                if (null != callback) {
                    ApiEditOwner owner = (ApiEditOwner) callback;
                    // Deleting everything happens only through the positive button. Cancel, or a
                    // touch outside the dialog, just closes it.
                    Dialog confirm = new AlertDialog.Builder(VipApiEditActivity.getContext(owner.activity))
                            .setTitle("\u5220\u9664\u5168\u90e8")
                            .setMessage("\u662f\u5426\u786e\u8ba4\u5220\u9664\u6240\u6709\u7684\u63a5\u53e3\uff1f")
                            .setPositiveButton("\u5220\u9664", new ClearApiDialogListener(owner))
                            .setNegativeButton("\u53d6\u6d88", null)
                            .create();
                    confirm.setCanceledOnTouchOutside(true);
                    confirm.show();
                }
                break;
            case R.id.tvClear:
                dismissDialog();
                // This is the only add or delete branch that uses the activity passed to the
                // constructor, so it works when the callback is null.
                ActivityNavigator.openSettings(activity);
                break;
            case R.id.tvCancel:
                dismissDialog();
                break;
        }
    }
}
