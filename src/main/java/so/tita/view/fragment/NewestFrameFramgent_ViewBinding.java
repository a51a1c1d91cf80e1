/*
 * Connects the fragment to its inflated layout. The constructor looks up each required view by id,
 * stores the typed ones into the fragment's fields, and routes clicks on iv_add and tv_manage to
 * onViewClicked. unbind reverses this.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.tita.R;
import so.tita.widget.selectionLayout.SelectionLayout;

public class NewestFrameFramgent_ViewBinding implements Unbinder {
  public NewestFrameFramgent target;

  public View viewSource;

  public View viewSource1;

  @UiThread
  public NewestFrameFramgent_ViewBinding(final NewestFrameFramgent target, View source) {
    this.target = target;

    View view;
    target.slOverall = Utils.findRequiredViewAsType(source, R.id.sl_overall, "field 'slOverall'", SelectionLayout.class);
    // app_bar and flyt_content are looked up only so that a missing or wrongly typed view fails at
    // bind time; the local view is overwritten right after.
    view = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    view = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    target.llytEmpty = Utils.findRequiredViewAsType(source, R.id.llyt_empty, "field 'llytEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    viewSource = view;
    // A debouncing listener drops rapid repeated clicks, so one burst of taps opens the agent
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestFrameFramgent target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slOverall = null;
    target.tablayout = null;
    target.llytEmpty = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the fragment.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
