/*
 * Dialog button handler that hides the soft keyboard for the given title field and then opens a
 * web-source test for the stored source, using the host fragment's context for both calls.
 */
package app.tita;

import android.content.DialogInterface;
import android.widget.EditText;

import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebCustomFragment;

public class FixedKeywordTestListener implements DialogInterface.OnClickListener {

    public final WebCustomFragment.WebCustomFragmentOwner host;
    public final WebSourceData source;
    public final EditText titleEdit;

    public FixedKeywordTestListener(WebCustomFragment.WebCustomFragmentOwner host, EditText titleEdit, WebSourceData source) {
        this.host = host;
        this.titleEdit = titleEdit;
        this.source = source;
    }

    /**
     * The button index is ignored, so any dialog button wired to this listener starts the same
     * test.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The keyboard is hidden before the search test opens with the fixed keyword.
        DensityUtils.hideKeyboard(host.fragment.context, titleEdit);
        ActivityNavigator.openWebTest(host.fragment.context, "爱情", source);
    }
}
