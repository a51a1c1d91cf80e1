/*
 * Dialog button handler that passes the text typed into a custom-rule EditText to the fragment's
 * presenter through showSources, together with the fragment's source list.
 */
package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.tita.view.fragment.WebCustomFragment;

public class CustomRuleSaveListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final WebCustomFragment fragment;

    public CustomRuleSaveListener(WebCustomFragment fragment, EditText editText) {
        this.fragment = fragment;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden before the empty check, so it goes for empty input too.
        DensityUtils.hideKeyboard(fragment.context, input);
        // TextUtils.isEmpty is true only for a zero-length string here, so input made only of
        // spaces still reaches showSources.
        if (TextUtils.isEmpty(input.getText().toString())) {
            MessageUtils.showToast(fragment.context, "不能为空");
        } else {
            ((WebSourceView) fragment.presenter)
                    .showSources(input.getText().toString(), fragment.sourceList);
        }
    }
}
