/*
 * Click handler that closes its dialog, whichever button was pressed.
 */
package app.tita;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(BackupSendTask e) {
    }

    public void onClick(DialogInterface dialogInterface, int paramInt) {
        dialogInterface.dismiss();
    }
}
