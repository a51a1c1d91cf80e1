/*
 * Binds the six view fields of a SearchDouListAdapter.ViewHolder to children of its row, and
 * clears them in unbind. The constructor looks up each id as a required view of the stated type,
 * and unbind nulls the same six fields. After the first unbind the binding is spent.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import app.tita.R;
import so.tita.widget.RoundImageView;

public class SearchDouListAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SearchDouListAdapter.ViewHolder holder;

    @UiThread
    public SearchDouListAdapter$ViewHolder_ViewBinding(SearchDouListAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // A missing id, or a view of another type, makes findRequiredViewAsType throw, with the
        // quoted field name in the message.
        holder.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field \'ivCover\'", RoundImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
        holder.tvGenres = Utils.findRequiredViewAsType(source, R.id.tv_genres, "field \'tvGenres\'", TextView.class);
        holder.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field \'tvActor\'", TextView.class);
        holder.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field \'ratingBar\'", RatingBar.class);
        holder.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field \'tvRate\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDouListAdapter.ViewHolder target = holder;
        // A second call finds holder already null and throws, so unbind can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvGenres = null;
        target.tvActor = null;
        target.ratingBar = null;
        target.tvRate = null;
    }
}
