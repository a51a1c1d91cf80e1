/*
 * Binds the views that DouListDetailFragment uses from its layout: the retry layout goes into
 * layoutIngRetry, and a click on the retry view calls loadData again. The superclass bindings are
 * set up first and released last. unbind clears the fragment field and the click listener and
 * works only once.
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

public class DouListDetailFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  public View retryView;
  public DouListDetailFragment target;

  @UiThread
  public DouListDetailFragment_ViewBinding(final DouListDetailFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The progress bar is only checked for presence and type; it is not stored.
    Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.view_retry, "field 'viewRetry' and method 'onViewClicked'");
    Utils.castView(view, R.id.view_retry, "field 'viewRetry'", LinearLayout.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        if (v.getId() == R.id.view_retry) {
          target.loadData();
        }
      }
    });
    target.layoutIngRetry = Utils.findRequiredViewAsType(source, R.id.layout_ing_retry, "field 'layoutIngRetry'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DouListDetailFragment target = this.target;
    // target is nulled by the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutIngRetry = null;

    // Removing the listener stops a later click from calling loadData on the unbound fragment.
    retryView.setOnClickListener(null);
    retryView = null;

    super.unbind();
  }
}
