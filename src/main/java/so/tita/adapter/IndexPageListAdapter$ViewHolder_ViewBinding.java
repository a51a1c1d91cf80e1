/*
 * Looks up a regular list row's title, cover image, rating bar and rate text by resource ID and
 * assigns them to the holder's fields, then nulls those same fields on unbind so the holder stops
 * referencing the views.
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

public class IndexPageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IndexPageListAdapter.ViewHolder target;

  @UiThread
  public IndexPageListAdapter$ViewHolder_ViewBinding(IndexPageListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the ID or the view has another class, so a
    // layout mismatch shows up when the holder is created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", RoundImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexPageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivGallery = null;
    target.ratingBar = null;
    target.tvRate = null;
  }
}
