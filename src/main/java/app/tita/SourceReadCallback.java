/*
 * Receives the text read from a downloaded file and deletes that file. It passes the text to the
 * presenter's importSourceList, or shows an error toast when the text is null or empty.
 */
package app.tita;

import android.text.TextUtils;

public class SourceReadCallback implements FileWriteTask.Callback2{
    public final SourceDownloadCallback parent;
    public final String path;
    public SourceReadCallback(SourceDownloadCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void onResult(String folder, String content) {
        parent.presenter.view.stop();
        // The file is deleted before the check, so it goes even when reading returned nothing.
        FileUtils.deleteFile(path);
        if (TextUtils.isEmpty(content))
            MessageUtils.showToast(parent.activity, "无法打开！");
        else
            parent.presenter.importSourceList(parent.activity, content);
    }

    @Override
    public void onPre() {
        parent.presenter.view.setMessage("读取中...");
    }
};
