/*
 * On a dialog button click, reads the clipboard through AppUtil and acts in the callback. If the
 * clipboard has text, it clears the edit field and passes the text to
 * VipApiEditActivity.applyText. Otherwise it shows a long toast.
 */
package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.VipApiEditActivity.ApiEditOwner;

public class ClipboardPasteListener implements DialogInterface.OnClickListener {
    public final ApiEditOwner owner;
    public final EditText editText;

    public ClipboardPasteListener(ApiEditOwner owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtil.readClipboard(VipApiEditActivity.getContext(owner.getOwnerActivity()), new AppUtil.ClipboardCallback() {
            @Override
            public void onText(String text) {
                // TextUtils.isEmpty is true for both null and the empty string, so both cases show
                // the toast.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(VipApiEditActivity.getContext(owner.getOwnerActivity()), "剪切板为空", Toast.LENGTH_LONG).show();
                } else {
                    // The field is cleared before the new text is applied.
                    DensityUtils.clearText(VipApiEditActivity.getContext(owner.getOwnerActivity()), editText);
                    VipApiEditActivity.applyText(owner.getOwnerActivity(), text);
                }
            }
        });
    }
}
