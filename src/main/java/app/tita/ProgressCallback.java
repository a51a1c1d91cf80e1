/*
 * Callback receiving a progress value together with current and maximum lengths.
 */
package app.tita;

public interface ProgressCallback {
    void onProgress(int progress, long curLength, long maxLength, int progressLength);

}
