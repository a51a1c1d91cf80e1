/*
 * On click, starts task type 4 through ActivityNavigator with empty strings and an id of -1, then
 * dismisses the activity's dialog.
 */
package app.tita;

import android.view.View;
import android.view.View.OnClickListener;

import so.tita.view.activity.DowningActivity;

public class DowningCancelListener implements OnClickListener {
    public final DowningActivity activity;

    public DowningCancelListener(DowningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ActivityNavigator.startTask(DowningActivity.getContext(activity), "", "", -1L, 4);
        activity.dialog.dismiss();
    }
}
