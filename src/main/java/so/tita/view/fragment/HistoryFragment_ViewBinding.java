/*
 * Copies three views from the inflated layout into the fragment's fields and clears them again.
 * The constructor runs on the UI thread after inflation. unbind() drops both the back reference
 * and the fields, and may be called only once per binding.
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
 * Binds the list, the empty panel and its text of fragment_history_play.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llytAllRetry = Utils.findRequiredViewAsType(source, R.id.llyt_all_retry, "field 'llytAllRetry'", LinearLayout.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind() finds target already null and throws, so the fields are never cleared
    // twice through one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.llytAllRetry = null;
    target.tvRetry = null;
  }
}
