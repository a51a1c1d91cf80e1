/*
 * Show listener built with a web fragment, but it keeps no reference to it and does nothing when
 * the dialog appears.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.fragment.WebCustomFragment;

public class WebDialogShowListener implements DialogInterface.OnShowListener {
    public WebDialogShowListener(WebCustomFragment fragment) {
    }

    public void onShow(DialogInterface dialog) {
    }
}
