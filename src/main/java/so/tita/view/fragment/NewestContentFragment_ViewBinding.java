/*
 * Binds the fragment's retry views on top of the base binding: it checks that the progress bar
 * exists, assigns layoutIngRetry, and makes viewRetry reload through loadData when clicked. unbind
 * clears the fragment's field and the click listener before the base unbind runs.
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

public class NewestContentFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  public NewestContentFragment target;

  public View viewRetry;

  @UiThread
  public NewestContentFragment_ViewBinding(final NewestContentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The progress bar is only required to exist; the found view is not stored.
    Utils.findRequiredViewAsType(source, R.id.viewProgress, "field 'viewProgress'", ProgressBar.class);
    target.layoutIngRetry = Utils.castView(Utils.findRequiredView(source, R.id.layoutIngRetry, "field 'layoutIngRetry'"), R.id.layoutIngRetry, "field 'layoutIngRetry'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.viewRetry, "field 'viewRetry' and method 'onViewClicked'");
    Utils.castView(view, R.id.viewRetry, "field 'viewRetry'", LinearLayout.class);
    // The click listener is debounced, and the id check limits reloading to viewRetry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (v.getId() == R.id.viewRetry) {
          target.loadData();
        }
      }
    });
    viewRetry = view;
  }

  @Override
  public void unbind() {
    NewestContentFragment target = this.target;
    // Because the first unbind clears target, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutIngRetry = null;

    viewRetry.setOnClickListener(null);
    viewRetry = null;

    super.unbind();
  }
}
