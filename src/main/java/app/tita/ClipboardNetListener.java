/*
 * Handles a dialog button click by reading the clipboard through AppUtil's callback and ignores
 * which button was pressed. Empty clipboard text shows a long toast. Any other text is pasted into
 * the given EditText and saved as the owner activity's API URL. The activity's context is looked
 * up again inside the callback instead of being captured beforehand.
 */
package app.tita;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import so.tita.view.activity.VipApiEditActivity;

public class ClipboardNetListener implements DialogInterface.OnClickListener {

    public final VipApiEditActivity.ApiEditOwner owner;
    public final EditText editText;

    public ClipboardNetListener(VipApiEditActivity.ApiEditOwner apiEditOwner, EditText text) {
        owner = apiEditOwner;
        editText = text;
    }

    public void onClick(DialogInterface dialogInterface, int any) {
        AppUtil.readClipboard(VipApiEditActivity.getContext(owner.activity), new AppUtil.ClipboardCallback() {
            @Override
            public void onText(String text) {
                // TextUtils.isEmpty covers both null and zero-length clipboard text.
                if (TextUtils.isEmpty(text)) {
                    Context context = VipApiEditActivity.getContext(owner.activity);
                    String msg = "剪切板为空";
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                } else {
                    DensityUtils.pasteInto(VipApiEditActivity.getContext(owner.activity), editText);
                    VipApiEditActivity.saveApiUrl(owner.activity, text);
                }
            }
        });
    }
}
