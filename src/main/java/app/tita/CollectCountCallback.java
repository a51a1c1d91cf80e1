/*
 * Receives a LitePal count result and mirrors it onto the web activity, setting isCollected and
 * the collect icon so that both always agree.
 */
package app.tita;

import android.widget.ImageView;

import org.litepal.crud.callback.CountCallback;

import so.tita.view.activity.WebviewAgentActivity;

public class CollectCountCallback implements CountCallback {

    public final WebviewAgentActivity activity;

    public CollectCountCallback(WebviewAgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(int i) {
        // Any nonzero count, even above one, means collected and shows the filled star; only zero
        // shows the empty star.
        if (i != 0) {
            activity.isCollected = true;
            activity.ivWebCollect.setImageResource(R.drawable.ic_star_on);
        } else {
            activity.isCollected = false;
            activity.ivWebCollect.setImageResource(R.drawable.ic_star_off);
        }
    }
}
