/*
 * Receives the text read from a downloaded file and deletes that file. It passes the text to the
 * presenter's importVipApi, or shows an error toast when the text is null or empty.
 */
package app.tita;

import android.text.TextUtils;

public class ReadCallback implements FileWriteTask.Callback2{
    public final BookDownloadCallback parent;
    public final String path;
    public ReadCallback(BookDownloadCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void onResult(String folder, String content) {
        parent.presenter.view.stop();
        // The file is deleted before the content check, so it is removed whatever was read.
        FileUtils.deleteFile(path);
        if (TextUtils.isEmpty(content))
            MessageUtils.showToast(parent.activity, "无法打开！");
        else parent.presenter.importVipApi(parent.activity, content);
    }

    @Override
    public void onPre() {
        parent.presenter.view.setMessage("读取中...");
    }
};
