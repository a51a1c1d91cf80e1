/*
 * Binds the fragment's views from the inflated layout after the base bindings: it checks that the
 * progress view exists, keeps the retry view and sends its debounced clicks to loadData(true), and
 * sets layoutIngRetry. unbind clears these references and the click listener before the base ones,
 * and a second unbind throws.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;
import so.tita.common.view.RecyclerFragment_ViewBinding;

public class DouListFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  public DouListFragment target;

  public View viewRetry;

  @UiThread
  public DouListFragment_ViewBinding(final DouListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The result is discarded; the call only makes binding fail if view_progress is missing or not
    // a ProgressBar.
    Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.view_retry, "field 'viewRetry' and method 'onViewClicked'");
    Utils.castView(view, R.id.view_retry, "field 'viewRetry'", LinearLayout.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Retry always forces a load, even when loaded is already true.
        if (p0.getId() == R.id.view_retry) {
          target.loadData(true);
        }
      }
    });
    target.layoutIngRetry = Utils.findRequiredViewAsType(source, R.id.layout_ing_retry, "field 'layoutIngRetry'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DouListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutIngRetry = null;

    viewRetry.setOnClickListener(null);
    viewRetry = null;

    super.unbind();
  }
}
