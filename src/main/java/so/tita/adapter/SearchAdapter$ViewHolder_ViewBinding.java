/*
 * Binds each view field of a SearchAdapter.ViewHolder to its child view in the row layout, and
 * clears those fields again. The constructor fills all ten fields from the inflated row. unbind
 * later sets the same ten fields to null, after which this binding cannot be used again. Both run
 * on the UI thread, since they touch views.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import app.tita.R;
import so.tita.widget.RoundImageView;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SearchAdapter.ViewHolder holder;

    @UiThread
    public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // findRequiredViewAsType looks the id up under source and casts the view to the given
        // class. A missing view throws IllegalStateException naming the field from the quoted
        // string, so the layout must contain every id below.
        holder.rlytSearch = Utils.findRequiredViewAsType(source, R.id.rlyt_search, "field \'rlytSearch\'", RelativeLayout.class);
        holder.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field \'ivCover\'", RoundImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
        holder.tvGenres = Utils.findRequiredViewAsType(source, R.id.tv_genres, "field \'tvGenres\'", TextView.class);
        holder.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field \'tvActor\'", TextView.class);
        holder.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field \'ratingBar\'", RatingBar.class);
        holder.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field \'tvRate\'", TextView.class);
        holder.llytDou = Utils.findRequiredViewAsType(source, R.id.llyt_dou, "field \'llytDou\'", LinearLayout.class);
        holder.tvDouTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dou, "field \'tvDouTitle\'", TextView.class);
        holder.tvDouDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field \'tvDouDesc\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAdapter.ViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is cleared before the fields, so a second unbind call hits the null
        // check above and throws instead of clearing twice.
        holder = null;

        target.rlytSearch = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.tvGenres = null;
        target.tvActor = null;
        target.ratingBar = null;
        target.tvRate = null;
        target.llytDou = null;
        target.tvDouTitle = null;
        target.tvDouDesc = null;
    }
}
