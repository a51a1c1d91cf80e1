/*
 * Handles the dialog's confirm button. It hides the soft keyboard for the input field, then opens
 * the given web source with a fixed keyword, using the context of the fragment reached through the
 * owning dialog.
 */
package app.tita;

import android.content.DialogInterface;
import android.widget.EditText;

import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebVersionFragment;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final WebSourceData source;
    public final WebSourceEditDialog owner;

    public ConfirmClickListener(WebSourceEditDialog owner, EditText input, WebSourceData source) {
        this.owner = owner;
        this.input = input;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden first, then the web source is opened with a fixed keyword.
        DensityUtils.hideKeyboard(owner.owner.fragment.context, input);
        ActivityNavigator.openWebSource(owner.owner.fragment.context, "爱情", source);
    }
}
