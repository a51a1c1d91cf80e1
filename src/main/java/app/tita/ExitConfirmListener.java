/*
 * Dialog button handler that ends the whole process with status 0 when any button is clicked.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.activity.DataActivity;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public ExitConfirmListener(DataActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
