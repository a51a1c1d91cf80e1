/*
 * Final API backup step: shows a reading message, then stops the view, deletes the file that was
 * read and passes non-empty content to the presenter's VIP API import.
 */
package app.tita;

import android.text.TextUtils;

public class ApiBackupReadCallback implements FileWriteTask.Callback2{
    public final ApiBackupTaskCallback taskCallback;
    public ApiBackupReadCallback(ApiBackupTaskCallback callback) {
        taskCallback=callback;
    }

    @Override
    public void onPre() {
        taskCallback.clickListener.presenter.view.setMessage("读取中...");
    }

    @Override
    public void onResult(String path, String content) {
        taskCallback.clickListener.presenter.view.stop();
        // The file is deleted before the content check, so it is removed even when nothing gets
        // imported.
        FileUtils.deleteFile(path);
        if(TextUtils.isEmpty(content)){
            MessageUtils.showToast(taskCallback.clickListener.activity,"无法打开！");
            return;
        }
        taskCallback.clickListener.presenter.importVipApi(taskCallback.clickListener.activity,content);
    }
}
