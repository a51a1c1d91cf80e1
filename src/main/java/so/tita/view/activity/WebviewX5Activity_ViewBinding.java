/*
 * Attaches the activity's content container, a FrameLayout, to its field when the binding is
 * built, and detaches it on unbind. The constructor needs the activity's inflated view. unbind may
 * run only once.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

/**
 * Binds the container that WebviewX5Activity puts its web fragment into.
 */
public class WebviewX5Activity_ViewBinding implements Unbinder {
    public WebviewX5Activity target;

    @UiThread
    public WebviewX5Activity_ViewBinding(WebviewX5Activity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if flyt_content is absent or is not a FrameLayout, so the
        // layout must hold it.
        target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewX5Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field, so a second unbind fails the null check above.
        this.target = null;
        target.flytContent = null;
    }
}
