package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.VipApiEditActivity.ApiEditOwner;

/**
 * The import button of the JSON dialog: imports the APIs of the typed JSON list.
 */
public class ImportJsonListener implements DialogInterface.OnClickListener {
    public final ApiEditOwner owner;
    public final EditText jsonInput;

    public ImportJsonListener(ApiEditOwner owner, EditText editText) {
        this.owner = owner;
        this.jsonInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String json = jsonInput.getText().toString();
        // Empty input only shows a long toast; nothing is parsed.
        if (TextUtils.isEmpty(json)) {
            MessageUtils.showLongToast(VipApiEditActivity.getContext(owner.activity), "不能为空");
            return;
        }
        DensityUtils.hideKeyboard(VipApiEditActivity.getContext(owner.activity), jsonInput);
        VipApiEditActivity.applyText(owner.activity, json);
    }
}
