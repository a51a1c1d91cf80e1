/*
 * Looks up the title and info text views of a PrevueDetailAdapter.ViewHolder in its item view and
 * assigns them to the holder's fields, then nulls them on unbind. findRequiredViewAsType checks
 * both that each view exists and that it has the TextView type.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class PrevueDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PrevueDetailAdapter.ViewHolder target;

    @UiThread
    public PrevueDetailAdapter$ViewHolder_ViewBinding(PrevueDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_prevue_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_prevue_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrevueDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call throw.
        this.target = null;

        target.tvTitle = null;
        target.tvInfo = null;
    }
}
