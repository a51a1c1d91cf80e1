/*
 * Binds SearchFragment's views after the base bindings, routes taps on the retry view to
 * refreshData, and releases them again in unbind.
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

public class SearchFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  public SearchFragment target;

  public View viewRetry;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    super(target, source);

    this.target = target;

    // Only checks that the progress view exists with the right type; the result is not kept.
    Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_retry, "field 'viewRetry' and method 'onViewClicked'");
    Utils.castView(view, R.id.view_retry, "field 'viewRetry'", LinearLayout.class);
    // Kept as a field so unbind can remove its click listener.
    viewRetry = view;
    // Debounced, so a quick repeat tap does not start a second refresh at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        if (clicked.getId() == R.id.view_retry) {
          target.refreshData();
        }
      }
    });
    target.layoutIngRetry = Utils.findRequiredViewAsType(source, R.id.layout_ing_retry, "field 'layoutIngRetry'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutIngRetry = null;

    viewRetry.setOnClickListener(null);
    viewRetry = null;

    // Subclass bindings are cleared before the base class releases its own.
    super.unbind();
  }
}
