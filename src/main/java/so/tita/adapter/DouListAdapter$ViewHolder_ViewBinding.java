/*
 * Connects the title text and rounded gallery image of a list row to its ViewHolder, and clears
 * them again on unbind.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;
import so.tita.widget.RoundImageView;

public class DouListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DouListAdapter.ViewHolder target;

  @UiThread
  public DouListAdapter$ViewHolder_ViewBinding(DouListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType throws when the layout lacks the id or holds a view of another type
    // there.
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouListAdapter.ViewHolder target = this.target;
    // unbind works only once: target is nulled before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivGallery = null;
  }
}
