/*
 * Finishes the backup activity when any dialog button is clicked; the which argument is not
 * checked.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.activity.BackupActivity;

public class CloseActivityListener implements DialogInterface.OnClickListener {
    public final BackupActivity activity;

    public CloseActivityListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
