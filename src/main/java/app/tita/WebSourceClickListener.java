/*
 * Starts the web source backup import: a click runs a ReceiveTask on the web source backup folder
 * and sends its result to a WebSourceTaskCallback that holds this listener.
 */
package app.tita;

import android.app.Activity;
import android.view.View;

public class WebSourceClickListener implements View.OnClickListener{
    public final SourceBackupPresenter presenter;
    public final Activity activity;
    public WebSourceClickListener(SourceBackupPresenter presenter, Activity activity) {
        this.presenter=presenter;
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // A save path of /sdcard gives /sdcard/titaSo/backup/websource/, and each click builds a
        // new task.
        ReceiveTask task=new ReceiveTask(activity,PrefsHelper.getSavePath() + "/titaSo/backup/websource/",new WebSourceTaskCallback(this));
        task.execute();
    }

}
