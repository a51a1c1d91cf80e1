/*
 * Receives LitePal's count result and sets the sniffer activity's collected flag and collect icon
 * to match it.
 */
package app.tita;

import android.widget.ImageView;

import org.litepal.crud.callback.CountCallback;

import so.tita.view.activity.WebSnifferActivity;

public class WebCollectCallback implements CountCallback {
    public final WebSnifferActivity activity;

    public WebCollectCallback(WebSnifferActivity activity) {
        this.activity = activity;
    }

    // A non-zero count means the page is already in the collection.
    @Override
    public void onFinish(int count) {
        // Both branches set the flag and the icon together so they never disagree; a count of 2
        // from duplicate rows counts the same as 1.
        if (count != 0) {
            activity.collected = true;
            activity.ivWebCollect.setImageResource(R.drawable.ic_web_collect_true);
        } else {
            activity.collected = false;
            activity.ivWebCollect.setImageResource(R.drawable.ic_web_collect_false);
        }
    }
}
