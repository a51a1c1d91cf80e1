/*
 * Stores the container and the two cover images of WebTestEpisodeActivity, found by id in the
 * inflated layout; unbind then resets the image fields and can run only once.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class WebTestEpisodeActivity_ViewBinding implements Unbinder {
    public WebTestEpisodeActivity target;

    @UiThread
    public WebTestEpisodeActivity_ViewBinding(WebTestEpisodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type.
        target.flytDialog = Utils.findRequiredViewAsType(source, R.id.fl_dialog, "field 'flytDialog'", FrameLayout.class);
        target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCoverBg'", ImageView.class);
        target.ivCoverMask = Utils.findRequiredViewAsType(source, R.id.vw_cover_mask, "field 'ivCoverMask'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebTestEpisodeActivity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoverBg = null;
        target.ivCoverMask = null;
    }
}
