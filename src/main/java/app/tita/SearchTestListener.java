/*
 * Handles the confirm button of a web-source test dialog. It reads the typed text and either shows
 * a toast or opens the web test screen with that text and the given source. Every context it uses
 * comes from the dialog owner's fragment.
 */
package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.tita.common.view.BaseFragment;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebVersionFragment;

public class SearchTestListener implements DialogInterface.OnClickListener {
    public final WebSourceEditDialog dialogOwner;
    public final EditText input;
    public final WebSourceData webSource;

    public SearchTestListener(WebSourceEditDialog dialogOwner, EditText input, WebSourceData webSource) {
        this.dialogOwner = dialogOwner;
        this.input = input;
        this.webSource = webSource;
    }

    /**
     * The keyboard is hidden before the emptiness check, so it goes even when the text is empty.
     */
    public void onClick(DialogInterface dialog, int which) {
        DensityUtils.hideKeyboard(this.dialogOwner.owner.fragment.context, this.input);
        // TextUtils.isEmpty does not treat whitespace-only text as empty, so such text still
        // reaches openWebTest.
        if (TextUtils.isEmpty(this.input.getText().toString())) {
            MessageUtils.showToast(this.dialogOwner.owner.fragment.context, "不能为空");
        } else {
            ActivityNavigator.openWebTest(this.dialogOwner.owner.fragment.context, this.input.getText().toString(), this.webSource);
        }
    }
}
