/*
 * Click handler that opens the download-task screen with two empty strings, -1L and 5, then
 * dismisses the activity's dialog.
 */
package app.tita;

import android.view.View;

import so.tita.view.activity.DowningActivity;

public class DowningDismissListener implements View.OnClickListener {

    public final DowningActivity activity;

    public DowningDismissListener(DowningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openDownloadTask(DowningActivity.getContext(activity), "", "", -1L, 5);
        activity.dialog.dismiss();
    }
}
