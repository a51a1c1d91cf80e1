/*
 * Butter Knife binding for EpisodeActivity. The constructor finds the three views inside the given
 * source view and assigns them to the activity's fields. unbind releases the stored target and may
 * run only once per binding.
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

public class EpisodeActivity_ViewBinding implements Unbinder {
    public EpisodeActivity target;

    @UiThread
    public EpisodeActivity_ViewBinding(EpisodeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name appears in that error.
        target.flytDialog = Utils.findRequiredViewAsType(source, R.id.flyt_dialog, "field 'flytDialog'", FrameLayout.class);
        target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'ivCoverBg'", ImageView.class);
        target.ivCoverMask = Utils.findRequiredViewAsType(source, R.id.iv_cover_mask, "field 'ivCoverMask'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        EpisodeActivity target = this.target;
        // A second unbind call finds a null target and throws instead of silently succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivCoverBg = null;
        target.ivCoverMask = null;
    }
}
