/*
 * When ReceiveTask reports a received web source file, reads it with a FileWriteTask in mode 2
 * whose WebSourceReadCallback listener does the import.
 */
package app.tita;

public class WebSourceTaskCallback implements ReceiveTask.ResultListener{
    public final WebSourceClickListener clickListener;
    public WebSourceTaskCallback(WebSourceClickListener clickListener) {
        this.clickListener=clickListener;
    }
    @Override
    public void onResult(String path, int size) {
        // Only a positive size starts the read; zero or less ends the flow without a message.
        if(size>0){
            FileWriteTask task=new FileWriteTask(clickListener.activity);
            FileWriteTask.Callback2 listener=new WebSourceReadCallback(this);
            task.directory=path;
            task.listener=listener;
            task.mode=2;
            task.execute();
        }
    }
}
