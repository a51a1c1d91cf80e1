/*
 * Handles the dialog confirm button: it hides the soft keyboard for the input and asks the
 * fragment's presenter to show sources for a fixed keyword with the fragment's source list.
 */
package app.tita;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import so.tita.view.fragment.WebCustomFragment;

public class CustomFragmentConfirmListener implements OnClickListener {
    public final WebCustomFragment fragment;
    public final EditText input;

    public CustomFragmentConfirmListener(WebCustomFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // The keyboard is hidden first; the typed text is not used, the keyword is fixed.
        DensityUtils.hideKeyboard(fragment.context, input);
        final WebCustomFragment webCustomFragment = fragment;
        // The dialog and the button index are not used, and the dialog is not dismissed here.
        webCustomFragment.presenter.showSources("爱情", webCustomFragment.sourceList);
    }
}
