/*
 * When ReceiveTask reports a received find-web file, reads it with a FileWriteTask in mode 2 whose
 * FindWebReadCallback listener does the import.
 */
package app.tita;

public class FindWebTaskCallback implements ReceiveTask.ResultListener{
    public final FindWebClickListener clickListener;
    public FindWebTaskCallback(FindWebClickListener clickListener) {
        this.clickListener=clickListener;
    }
    @Override
    public void onResult(String path, int size) {
        // A size of zero or less starts no read, so nothing further happens.
        if(size>0){
            FileWriteTask task=new FileWriteTask(clickListener.activity);
            FileWriteTask.Callback2 listener=new FindWebReadCallback(this);
            task.directory=path;
            task.listener=listener;
            task.mode=2;
            task.execute();
        }
    }
}
