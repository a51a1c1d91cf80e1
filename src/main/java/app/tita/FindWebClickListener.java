/*
 * Starts the find-web backup import: a click runs a ReceiveTask on the find-web backup folder and
 * sends its result to a FindWebTaskCallback that holds this listener.
 */
package app.tita;

import android.app.Activity;
import android.view.View;

public class FindWebClickListener implements View.OnClickListener{
    public final SourceBackupPresenter presenter;
    public final Activity activity;
    public FindWebClickListener(SourceBackupPresenter presenter, Activity activity) {
        this.presenter=presenter;
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // A save path of /sdcard gives /sdcard/titaSo/backup/findweb/.
        ReceiveTask task=new ReceiveTask(activity,PrefsHelper.getSavePath() + "/titaSo/backup/findweb/",new FindWebTaskCallback(this));
        task.execute();
    }

}
