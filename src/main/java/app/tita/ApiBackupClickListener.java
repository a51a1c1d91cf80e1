/*
 * Starts the API backup import: a click runs a ReceiveTask on the API backup folder and sends its
 * result to an ApiBackupTaskCallback that holds this listener.
 */
package app.tita;

import android.app.Activity;
import android.view.View;

public class ApiBackupClickListener implements View.OnClickListener{
    public final SourceBackupPresenter presenter;
    public final Activity activity;
    public ApiBackupClickListener(SourceBackupPresenter presenter, Activity activity) {
        this.presenter=presenter;
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // The folder is the save path plus a fixed suffix, so a save path of /sdcard gives
        // /sdcard/titaSo/backup/api/.
        ReceiveTask task=new ReceiveTask(activity,PrefsHelper.getSavePath() + "/titaSo/backup/api/",new ApiBackupTaskCallback(this));
        task.execute();
    }

}
