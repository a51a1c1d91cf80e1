package app.tita;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whose button was clicked, whichever button it was.
 */
public class ReceiverCancelListener implements DialogInterface.OnClickListener {
    public ReceiverCancelListener(BroadcastSearchTask view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
