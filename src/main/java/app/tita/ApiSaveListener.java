/*
 * Handles a button of the API edit dialog. It reads the name and url fields, rejects empty or
 * invalid input with a toast, hides the keyboard, and then asks WebDataManager how many records
 * share the url. ApiDuplicateCheckCallback receives that count and, depending on checkDuplicate,
 * either inserts a new record or updates the one named apiName.
 */
package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import so.tita.view.activity.VipApiEditActivity;

public class ApiSaveListener implements DialogInterface.OnClickListener {
    public final VipApiEditActivity activity;
    public final String apiName;
    public final boolean checkDuplicate;
    public final EditText nameEdit;
    public final EditText urlEdit;

    public ApiSaveListener(VipApiEditActivity context, EditText nameEdit, EditText urlEdit, boolean checkDuplicate, String apiName) {
        this.activity = context;
        this.nameEdit = nameEdit;
        this.urlEdit = urlEdit;
        this.checkDuplicate = checkDuplicate;
        this.apiName = apiName;
    }

    public void onClick(DialogInterface dialog, int which) {
        String name = this.nameEdit.getText().toString();
        String url = this.urlEdit.getText().toString();
        // Input is checked before any database call, so an empty name, an empty url or a url that
        // UrlUtils rejects never reaches the count query.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || !UrlUtils.isValidUrl(url)) {
            Toast.makeText(VipApiEditActivity.getContext(this.activity), "请完整填写正确内容", Toast.LENGTH_LONG).show();
            return;
        }
        DensityUtils.hideInput(VipApiEditActivity.getContext(this.activity), this.nameEdit);
        DensityUtils.hideInput(this.activity.contentView, this.urlEdit);
        WebDataManager.countVipApi(url, new ApiDuplicateCheckCallback(this, url, name));
    }
}
