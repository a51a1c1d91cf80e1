/*
 * Binds the feedback screen's views to the FeedBackActivity fields and routes the commit button's
 * clicks to onClickCommit. The constructor looks up each view by id from the given root and fails
 * if one is missing or has another type. unbind may run only once, and it undoes both the field
 * assignments and the click listener.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  /**
   * Kept only so that unbind can detach the click listener installed on it.
   */
  public View btnCommitView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txContent = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'txContent'", EditText.class);
    target.txContact = Utils.findRequiredViewAsType(source, R.id.tx_contact, "field 'txContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClickCommit'");
    // Only verifies the view type; the result is not stored.
    Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops rapid repeat taps, so onClickCommit is not run twice for one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txContent = null;
    target.txContact = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
