/*
 * Turns chunk progress into a whole percent and publishes it through the host task.
 */
package app.tita;

/**
 * 下载过程统计
 */
public class DownloadProgressReporter implements ProgressCallback {
    public final ReceiveTask host;

    public DownloadProgressReporter(ReceiveTask host) {
        this.host = host;
    }

    @Override
    public void onProgress(final int chunkIndex, long progress, long total, int buffer) {
        // The fraction is truncated, so 512 of 2048 gives 25 and 2047 of 2048 gives 99.
        int percent = new Double(progress * 100.0 / total).intValue();
        ReceiveTask.publishTransferProgress(host, new Integer[]{chunkIndex, percent, buffer});
    }
}
