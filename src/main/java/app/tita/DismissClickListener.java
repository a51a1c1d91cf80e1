/*
 * Dialog click listener that dismisses the clicked dialog, whatever button was pressed.
 */
package app.tita;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
