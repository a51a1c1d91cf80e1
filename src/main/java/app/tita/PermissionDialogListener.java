/*
 * On a dialog click, continues straight to the activity's onPermissionGranted if every storage
 * permission in StatusBarHelper.storagePermissions is already held. Otherwise it asks the system
 * for them with request code 1, and the answer arrives through the activity's permission-result
 * callback.
 */
package app.tita;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import so.tita.view.activity.DataActivity;

public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final DataActivity activity;

    public PermissionDialogListener(DataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataActivity activity = this.activity;
        if (RuntimePermissionUtils.hasPermissions(activity, StatusBarHelper.storagePermissions)) {
            this.activity.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, StatusBarHelper.storagePermissions, 1);
        }
    }
}
