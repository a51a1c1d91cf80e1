/*
 * Binds the ad container of a PrevueDetailAdapter.ViewHolderAD from its item view and clears that
 * field on unbind. The binding holds its holder only until unbind, and after that a further call
 * is an error.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class PrevueDetailAdapter$ViewHolderAD_ViewBinding implements Unbinder {
    public PrevueDetailAdapter.ViewHolderAD target;

    @UiThread
    public PrevueDetailAdapter$ViewHolderAD_ViewBinding(PrevueDetailAdapter.ViewHolderAD target, View source) {
        this.target = target;

        target.flytAD = Utils.findRequiredViewAsType(source, R.id.flyt_ad, "field 'flytAD'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrevueDetailAdapter.ViewHolderAD target = this.target;
        // The target is nulled before the field is cleared, so calling unbind a second time throws
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flytAD = null;
    }
}
