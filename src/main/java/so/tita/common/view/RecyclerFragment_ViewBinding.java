/*
 * The constructor looks up the list and the refresh layout in the inflated source view by id and
 * writes them into the target fragment's fields. unbind reverses this by clearing those fields and
 * its own target reference. Bindings that extend this class build on both steps, so they depend on
 * this wiring.
 */
package so.tita.common.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

/**
 * Binds the list and its refresh layout of a RecyclerFragment; the screens' bindings extend it.
 */
public class RecyclerFragment_ViewBinding implements Unbinder {
  public RecyclerFragment target;

  @UiThread
  public RecyclerFragment_ViewBinding(RecyclerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has another type; the quoted field
    // name labels that failure.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these cleared, RecyclerFragment's getAdapter and getLayoutManager return null.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
