package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.tita.common.view.BaseFragment;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebVersionFragment;

public class WebSourceSaveListener implements DialogInterface.OnClickListener {
    public final WebSourceSearchCallback dialogOwner;
    public final EditText input;
    public final WebSourceData webSource;

    public WebSourceSaveListener(WebSourceSearchCallback dialogOwner, EditText input, WebSourceData webSource) {
        this.dialogOwner = dialogOwner;
        this.input = input;
        this.webSource = webSource;
    }

    /**
     * The web source is applied from the input before the emptiness check, so it runs even when
     * the text is empty.
     */
    public void onClick(DialogInterface dialog, int which) {
        DensityUtils.applyWebSource(WebVersionFragment.getWebVersion(this.dialogOwner.owner.fragment), this.input);
        // Empty text shows a toast and skips the rename; the dialog's own dismissal is left to the
        // button.
        if (TextUtils.isEmpty(this.input.getText().toString())) {
            MessageUtils.showToast(this.dialogOwner.owner.fragment.context, "不能为空");
        } else {
            ActivityNavigator.renameWebSource(this.dialogOwner.owner.fragment.context, this.input.getText().toString(), this.webSource);
        }
    }
}
