/*
 * Connects a WebVersionFragment to its layout in the Butter Knife pattern: the constructor finds
 * the rv_content view in source and stores it in the fragment's rvContent as a RecyclerView, and
 * unbind clears both that field and this binding's own target reference.
 */
package so.tita.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class WebVersionFragment_ViewBinding implements Unbinder {
    public WebVersionFragment target;

    @UiThread
    public WebVersionFragment_ViewBinding(WebVersionFragment target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        WebVersionFragment target = this.target;
        // Because target is nulled just below, a second unbind call reaches this check and throws,
        // so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
    }
}
