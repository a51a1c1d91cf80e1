/*
 * Dialog button handler that puts the fixed id "demoAccount" on the clipboard through the owning
 * activity's context. It then shows a long toast saying the id was copied and to go search for it,
 * and dismisses the dialog.
 */
package so.tita.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class WebVersionActivity$CopyWechatIdListener implements DialogInterface.OnClickListener {
    public final WebVersionActivity owner;

    public WebVersionActivity$CopyWechatIdListener(WebVersionActivity that) {
        this.owner = that;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((ClipboardManager) this.owner.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText("demoAccount");
        Toast.makeText(this.owner.context, "已复制公众号id，去微信搜索吧~", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
