/*
 * Runs as a Runnable that reads the first item of the system clipboard's primary clip and hands
 * its text to the callback. Every missing piece (no service, no clip, no item, no text) delivers
 * an empty string instead, so each run calls the callback exactly once with a non-null value.
 */
package app.tita;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public final class ClipboardReader implements Runnable {

    public final Activity activity;

    public final AppUtil.ClipboardCallback callback;

    public ClipboardReader(Activity activity, AppUtil.ClipboardCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ClipboardManager clipboardManager =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            callback.onResult("");
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() < 1) {
            callback.onResult("");
            return;
        }
        // Only the first item is read; any further items in a multi-item clip are ignored.
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            callback.onResult("");
            return;
        }
        CharSequence text = item.getText();
        // Non-text items give null from getText, and isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(text)) {
            callback.onResult("");
        } else {
            callback.onResult(text.toString());
        }
    }
}
