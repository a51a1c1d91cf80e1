/*
 * Turns a progress count into a whole percent and publishes it, with the type and device id,
 * through BackupSendTask.
 */
package app.tita;

public class ProgressPublisher implements ProgressCallback {
    public final BackupSendTask listener;

    public ProgressPublisher(BackupSendTask task) {
        this.listener = task;
    }

    @Override
    public void onProgress(int type, long current, long total, int device_id) {
        // Truncates toward zero: 199 of 200 gives 99.
        int percent = new Double(current * 100.0d / total).intValue();
        BackupSendTask.publish(this.listener, new Integer[]{type, percent, device_id});
    }
}
