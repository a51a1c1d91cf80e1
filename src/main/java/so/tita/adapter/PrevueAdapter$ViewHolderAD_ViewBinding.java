/*
 * Binds the single ad container of a PrevueAdapter.ViewHolderAD to its field from the item view
 * and clears that field again on unbind. The binding keeps its holder only until unbind.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class PrevueAdapter$ViewHolderAD_ViewBinding implements Unbinder {
    public PrevueAdapter.ViewHolderAD target;

    @UiThread
    public PrevueAdapter$ViewHolderAD_ViewBinding(PrevueAdapter.ViewHolderAD target, View source) {
        this.target = target;

        target.flytAD = Utils.findRequiredViewAsType(source, R.id.flyt_ad, "field 'flytAD'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrevueAdapter.ViewHolderAD target = this.target;
        // The target is nulled before the field is cleared, so a second unbind finds null and
        // throws; each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flytAD = null;
    }
}
