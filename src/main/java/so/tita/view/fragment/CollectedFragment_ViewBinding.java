/*
 * Fills the fragment's retry panel, list and retry text from its inflated view, and clears them on
 * unbind. Each lookup is required, so the layout must hold all three ids with these types. unbind
 * works once; a second call throws because target is already null.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

/**
 * Binds the list, the empty panel and its text of fragment_collected.
 */
public class CollectedFragment_ViewBinding implements Unbinder {
  public CollectedFragment target;

  @UiThread
  public CollectedFragment_ViewBinding(CollectedFragment target, View source) {
    this.target = target;

    target.llytAllRetry = Utils.findRequiredViewAsType(source, R.id.llytAllRetry, "field 'llytAllRetry'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tvRetry, "field 'tvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.llytAllRetry = null;
    target.rvContent = null;
    target.tvRetry = null;
  }
}
