/*
 * When ReceiveTask reports a received collection file, reads it with a FileWriteTask in mode 2 and
 * a CollectionReadCallback listener that performs the import.
 */
package app.tita;

public class CollectionTaskCallback implements ReceiveTask.ResultListener {
    public final CollectionClickListener clickListener;

    public CollectionTaskCallback(CollectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(String path, int size) {
        // Only a positive size starts the read; zero or less leaves the flow silent.
        if (size > 0) {
            FileWriteTask task = new FileWriteTask(clickListener.activity);
            FileWriteTask.Callback2 listener = new CollectionReadCallback(this);
            task.directory = path;
            task.listener = listener;
            task.mode = 2;
            task.execute();
        }
    }
}
