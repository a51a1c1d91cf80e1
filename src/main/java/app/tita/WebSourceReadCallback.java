/*
 * Last step of the web source backup flow: it reaches the presenter and activity through
 * WebSourceTaskCallback's click listener, shows a reading message, stops the view once reading
 * ends, and passes the content to the web source JSON import.
 */
package app.tita;

import android.text.TextUtils;

/**
 * Reads a received web source backup and imports its sources; the file is deleted first.
 */
public class WebSourceReadCallback implements FileWriteTask.Callback2{
    public final WebSourceTaskCallback taskCallback;
    public WebSourceReadCallback(WebSourceTaskCallback taskCallback) {
        this.taskCallback=taskCallback;
    }
    @Override
    public void onPre() {
        taskCallback.clickListener.presenter.view.setMessage("读取中...");
    }
    @Override
    public void onResult(String path, String content) {
        taskCallback.clickListener.presenter.view.stop();
        FileUtils.deleteFile(path);
        // Null or empty content shows a toast and skips the import, even though the file is
        // already deleted.
        if(TextUtils.isEmpty(content)){
            MessageUtils.showToast(taskCallback.clickListener.activity,"无法打开！");
            return;
        }
        taskCallback.clickListener.presenter.importWebSourceJson(taskCallback.clickListener.activity,content);
    }

}
