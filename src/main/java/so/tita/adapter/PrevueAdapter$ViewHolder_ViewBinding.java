/*
 * Looks up the four row views of a PrevueAdapter.ViewHolder in its item view and stores them in
 * the holder's fields: the cover image, the title text, the info text and the clickable layout.
 * Unbind releases them again. Each lookup goes through findRequiredViewAsType, which checks that
 * the view exists and has the stated class, and the quoted field name identifies the failing
 * field.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;
import so.tita.widget.RoundImageView;

public class PrevueAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PrevueAdapter.ViewHolder target;

    @UiThread
    public PrevueAdapter$ViewHolder_ViewBinding(PrevueAdapter.ViewHolder target, View source) {
        this.target = target;

        // The id used here must match the id in the holder's @BindView annotation, or the two
        // binding paths will look up different views.
        target.ivCover = Utils.findRequiredViewAsType(source, 2131296513, "field 'ivCover'", RoundImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_prevue_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_prevue_info, "field 'tvInfo'", TextView.class);
        target.llytDouban = Utils.findRequiredViewAsType(source, R.id.llyt_item_prevue_douban, "field 'llytDouban'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrevueAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw instead of silently nulling
        // fields twice.
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.llytDouban = null;
    }
}
