/*
 * Handles the end of a download: it clears the progress view, reports failure with a toast, or
 * starts a FileWriteTask over the downloaded path whose result SourceReadCallback passes to the
 * presenter's importSourceList.
 */
package app.tita;

import android.app.Activity;

public class SourceDownloadCallback implements BackupTask.BackupListener{
    public final SourceBackupPresenter presenter;
    public final Activity activity;
    public SourceDownloadCallback(SourceBackupPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String path) {
        presenter.view.stop();
        if (!result) {
            MessageUtils.showToast(activity, "下载失败");
            return;
        }
        FileWriteTask task = new FileWriteTask(activity);

        // The callback keeps the path so it can delete the downloaded file once it has been read.
        SourceReadCallback callback = new SourceReadCallback(this, path);

        task.directory = path;
        task.listener = callback;
        task.mode = 2;

        task.execute();
    }

    @Override
    public void onPre() {
        presenter.view.setMessage("下载中...");
    }
};
