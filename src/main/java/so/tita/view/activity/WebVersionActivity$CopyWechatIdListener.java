package so.tita.view.activity;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import so.tita.common.view.BaseActivity;

/**
 * Dialog button handler that copies a fixed id to the clipboard and closes the dialog.
 */
public class WebVersionActivity$CopyWechatIdListener implements DialogInterface.OnClickListener {
    public final WebVersionActivity owner;

    public WebVersionActivity$CopyWechatIdListener(WebVersionActivity that) {
        this.owner = that;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((ClipboardManager) ((BaseActivity) this.owner).context.getSystemService("clipboard")).setText("demoAccount");
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(((BaseActivity) this.owner).context, "已复制公众号id，去微信搜索吧~", 1).show();
        dialog.dismiss();
    }
}
