/*
 * Starts the collection backup import: a click runs a ReceiveTask on the collection backup folder
 * and sends its result to a CollectionTaskCallback that holds this listener.
 */
package app.tita;

import android.app.Activity;
import android.view.View;

public class CollectionClickListener implements View.OnClickListener{
    public final SourceBackupPresenter presenter;
    public final Activity activity;
    public CollectionClickListener(SourceBackupPresenter presenter, Activity activity) {
        this.presenter=presenter;
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // A save path of /sdcard gives /sdcard/titaSo/backup/collection/, and each click builds a
        // new task.
        ReceiveTask task=new ReceiveTask(activity,PrefsHelper.getSavePath() + "/titaSo/backup/collection/",new CollectionTaskCallback(this));
        task.execute();
    }

}
