/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, leaving other work
 * to the caller.
 */
package app.tita;

import android.content.DialogInterface;

public class AckClickListener implements DialogInterface.OnClickListener {
    public AckClickListener(BroadcastSearchTask searchTask) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
