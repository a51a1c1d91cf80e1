/*
 * Requests external-storage write and read permissions for a backup screen, with request code 0.
 * It asks only when the permissions are not already granted.
 */
package app.tita;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import so.tita.view.activity.BackupActivity;

public final class StatusBarHelper {

    public static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Sets a screen up for file work: asks for the storage permissions it needs.
     */
    public static void setup(BackupActivity activity) {
        requestStoragePermission(activity);
    }

    public static void requestStoragePermission(BackupActivity activity) {
        String[] strArray = storagePermissions;
        if (RuntimePermissionUtils.hasPermissions(activity, strArray)) {
            // With the permissions already held, a null activity still raises NullPointerException
            // here.
            if (activity == null) {
                throw new NullPointerException();
            }
        } else {
            ActivityCompat.requestPermissions(activity, strArray, 0);
        }
    }
}
