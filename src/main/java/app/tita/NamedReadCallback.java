/*
 * Reads a downloaded web source file: shows a reading message through the DownloadCallback's
 * presenter, then stops the view, deletes the stored path and imports non-empty content as web
 * source JSON.
 */
package app.tita;

import android.text.TextUtils;

public class NamedReadCallback implements FileWriteTask.Callback2{
    public final DownloadCallback downloadCallback;
    public final String path;
    public NamedReadCallback(DownloadCallback downloadCallback, String path) {
        this.downloadCallback=downloadCallback;
        this.path=path;
    }
    @Override
    public void onPre() {
        downloadCallback.presenter.view.setMessage("读取中...");
    }

    @Override
    public void onResult(String target, String result) {
        downloadCallback.presenter.view.stop();
        // This deletes the path given to the constructor, not the target passed to onResult; a
        // null or empty result then only shows a toast.
        FileUtils.deleteFile(path);
        if(TextUtils.isEmpty(result)){
            MessageUtils.showToast(downloadCallback.activity,"无法打开！");
            return;
        }
        downloadCallback.presenter.importWebSourceJson(downloadCallback.activity,result);
    }
}
