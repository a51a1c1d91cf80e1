/*
 * Final find-web step: shows a reading message, then stops the view, deletes the file that was
 * read and passes non-empty content to the presenter's source list import.
 */
package app.tita;

import android.text.TextUtils;

public class FindWebReadCallback implements FileWriteTask.Callback2{
    public final FindWebTaskCallback taskCallback;
    public FindWebReadCallback(FindWebTaskCallback callback) {
        taskCallback=callback;
    }

    @Override
    public void onPre() {
        taskCallback.clickListener.presenter.view.setMessage("读取中...");
    }

    @Override
    public void onResult(String path, String content) {
        taskCallback.clickListener.presenter.view.stop();
        // Deletion comes before the content check, so an unreadable file is removed too and only a
        // toast is shown.
        FileUtils.deleteFile(path);
        if(TextUtils.isEmpty(content)){
            MessageUtils.showToast(taskCallback.clickListener.activity,"无法打开！");
            return;
        }
        taskCallback.clickListener.presenter.importSourceList(taskCallback.clickListener.activity,content);
    }
}
