/*
 * Handles the end of a download: it clears the progress view, reports failure with a toast, or
 * starts a FileWriteTask over the downloaded path with a NamedReadCallback as its listener.
 */
package app.tita;

import android.app.Activity;

public class DownloadCallback implements BackupTask.BackupListener{
    public final SourceBackupPresenter presenter;
    public final Activity activity;
    public DownloadCallback(SourceBackupPresenter presenter, Activity activity) {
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

        NamedReadCallback callback = new NamedReadCallback(this, path);

        // The task is set up only through these fields, so all of them are assigned before
        // execute.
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
