/*
 * Dialog confirm handler that reads a URL from the input field and rejects empty or invalid text
 * with a long toast. Otherwise it hides the keyboard and saves the URL through the owner's
 * activity.
 */
package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.VipApiEditActivity.ApiEditOwner;

public class UrlSaveListener implements DialogInterface.OnClickListener {
    public final EditText urlInput;

    public UrlSaveListener(ApiEditOwner owner, EditText editText) {
        this.owner = owner;
        this.urlInput = editText;
    }

    public final ApiEditOwner owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = urlInput.getText().toString();
        // On rejection it returns early, so nothing is saved and the keyboard stays open.
        if (TextUtils.isEmpty(url) || !UrlUtils.isValidUrl(url)) {
            Toast.makeText(VipApiEditActivity.getContext(owner.activity), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7f51\u5740", Toast.LENGTH_LONG).show();
            return;
        }
        DensityUtils.hideKeyboard(VipApiEditActivity.getContext(owner.activity), urlInput);
        VipApiEditActivity.saveApiUrl(owner.activity, url);
    }
}
