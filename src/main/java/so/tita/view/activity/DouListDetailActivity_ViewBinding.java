/*
 * Assigns DouListDetailActivity's eight view fields from the root view and attaches a debounced
 * listener to the description row. The row is kept in its own field so unbind() can detach that
 * listener after nulling the view fields and the stored target.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import app.tita.R;

/**
 * Binds DouListDetailActivity's views and routes the description click to onViewClicked; unbind()
 * undoes both once.
 */
public class DouListDetailActivity_ViewBinding implements Unbinder {
  public DouListDetailActivity target;

  /**
   * Held only so unbind can detach the click listener; it is not one of the activity's fields.
   */
  public View viewRlytDesc;

  @UiThread
  public DouListDetailActivity_ViewBinding(final DouListDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'ivCoverBg'", ImageView.class);
    target.ivCoverMask = Utils.findRequiredViewAsType(source, R.id.iv_cover_mask, "field 'ivCoverMask'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", CoordinatorLayout.class);
    // Found as a plain View because only a click target is needed; the quoted text names the
    // method in the error if the row is missing.
    View view = Utils.findRequiredView(source, R.id.rlyt_desc, "method 'onViewClicked'");
    viewRlytDesc = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor's final parameter, so the listener keeps reaching the
        // activity after the field is nulled; unbind removes the listener for that reason.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DouListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivCoverBg = null;
    target.ivCoverMask = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvHot = null;
    target.appBar = null;
    target.frameLayout = null;

    // Detaching the listener drops the hold it has on the activity through the captured target.
    viewRlytDesc.setOnClickListener(null);
    viewRlytDesc = null;
  }
}
