/*
 * When ReceiveTask reports a received API backup file, reads it with a FileWriteTask in mode 2
 * whose ApiBackupReadCallback listener does the import.
 */
package app.tita;

public class ApiBackupTaskCallback implements ReceiveTask.ResultListener{
    public final ApiBackupClickListener clickListener;
    public ApiBackupTaskCallback(ApiBackupClickListener clickListener) {
        this.clickListener=clickListener;
    }
    @Override
    public void onResult(String path, int size) {
        // A size of zero or less starts no read, so no reading message, toast or import follows.
        if(size>0){
            FileWriteTask task=new FileWriteTask(clickListener.activity);
            FileWriteTask.Callback2 listener=new ApiBackupReadCallback(this);
            task.directory=path;
            task.listener=listener;
            task.mode=2;
            task.execute();
        }
    }
}
