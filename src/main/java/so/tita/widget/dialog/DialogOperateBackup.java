/*
 * Builds a full-width dialog anchored to the bottom of the screen that offers four data categories
 * for a backup or restore, and reports the tapped category to a listener. The constructor inflates
 * the layout, binds the views through ButterKnife and sets the title from mode and isBackup.
 * show() then places and sizes the window. The click handler maps each option to a category index
 * from 0 to 3, calls onOperate with it, and then closes the dialog.
 */
package so.tita.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.tita.DialogContract;
import app.tita.R;

public class DialogOperateBackup implements DialogContract {

    public Activity activity;
    public Dialog dialog;
    public View contentView;

    public OperateListener listener;
    public boolean isBackup;
    public int mode = 0;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.tv_3)
    public TextView tv3;
    @BindView(R.id.tv_4)
    public TextView tv4;


    public DialogOperateBackup(Activity activity, int mode, boolean isBackup, OperateListener listener) {
        this.activity = activity;
        this.isBackup = isBackup;
        this.listener = listener;
        this.mode = mode;

        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_operate_backup, null);
        // Binding has to happen before the title and labels are set below, since tvTitle and tv1
        // to tv4 stay null until ButterKnife fills them.
        ButterKnife.bind(this, contentView);
        dialog = new Dialog(activity, R.style.customDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        // mode: 0 = local, 1 = WebDav, 2 = LAN
        switch (mode){
            // A mode other than 0, 1 or 2 matches no case and leaves the title as the layout
            // defines it.
            case 0:
                tvTitle.setText(isBackup?"<备份到本地>":"<从本地还原>");
                break;
            case 1:
                tvTitle.setText(isBackup?"<备份到WebDav>":"<从WebDav还原>");
                break;
            case 2:
                tvTitle.setText(isBackup?"<局域网发送>":"<局域网接收>");
                break;
        }

        // These labels are the same in every mode, and their order matches the type indices 0 to 3
        // that onViewClicked passes to the listener.
        tv1.setText("自定义站源");
        tv2.setText("发现页网站");
        tv3.setText("收藏夹记录");
        tv4.setText("API 接口");
    }

    @Override
    public void show() {
        // While the dialog is visible, this guard makes repeated show() calls do nothing, so
        // window attributes are not applied again.
        if (!dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();

            // The window gets its slide animation, bottom gravity and a width equal to the display
            // width, so a 1080-pixel-wide display gives a 1080-pixel-wide dialog.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.bottomDialog);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = activity.getWindowManager().getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setContentView(contentView);
            // Clearing these flags lets the window take focus and work with the soft keyboard; the
            // input mode starts with the keyboard hidden and resizes the window when it appears.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.cancel})
    public void onViewClicked(View view) {
        // tv_1 to tv_4 send types 0 to 3 along with isBackup, cancel only falls through to
        // dismiss, and any other id returns without dismissing.
        switch (view.getId()) {
            case R.id.tv_1:
                if (listener != null)
                    listener.onOperate(isBackup, 0);
                break;
            case R.id.tv_2:
                if (listener != null)
                    listener.onOperate(isBackup, 1);
                break;
            case R.id.tv_3:
                if (listener != null)
                    listener.onOperate(isBackup, 2);
                break;
            case R.id.tv_4:
                if (listener != null)
                    listener.onOperate(isBackup, 3);
                break;
            case R.id.cancel:
                break;
            default:
                return;
        }
        dismiss();
    }

    /**
     * The listener receives the backup-or-restore direction and a category index from 0 to 3, and
     * it is called before the dialog closes.
     */
    public interface OperateListener {
        void onOperate(boolean isBackup, int type);
    }
}
