/*
 * Final collection backup step: reaches the presenter and activity through the task callback's
 * click listener, shows a reading message, then stops the view and imports the content as a backup
 * collection.
 */
package app.tita;

import android.text.TextUtils;

public class CollectionReadCallback implements FileWriteTask.Callback2 {
    public final CollectionTaskCallback taskCallback;

    public CollectionReadCallback(CollectionTaskCallback callback) {
        taskCallback = callback;
    }

    @Override
    public void onPre() {
        taskCallback.clickListener.presenter.view.setMessage("读取中...");
    }

    @Override
    public void onResult(String path, String content) {
        // The view is stopped before any check, so it also stops when the content turns out to be
        // empty.
        taskCallback.clickListener.presenter.view.stop();
        FileUtils.deleteFile(path);
        // Null or empty content shows a toast and returns, but the file has already been deleted.
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showToast(taskCallback.clickListener.activity, "无法打开！");
            return;
        }
        taskCallback.clickListener.presenter.importBackupCollection(taskCallback.clickListener.activity, content);
    }
}
