/*
 * Attaches the title and URL views of a saved-site row to its ViewHolder, then detaches them. The
 * constructor takes the inflated row on the UI thread, and unbind works once per binding.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class CollectListWebAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CollectListWebAdapter.ViewHolder target;

  @UiThread
  public CollectListWebAdapter$ViewHolder_ViewBinding(CollectListWebAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view there is not a
    // TextView, so a broken layout fails when the row is created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tvTime must exist in the layout, but the holder does not keep it
    Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectListWebAdapter.ViewHolder target = this.target;
    // The first unbind nulls target before clearing the fields, so a second call always fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUrl = null;
  }
}
