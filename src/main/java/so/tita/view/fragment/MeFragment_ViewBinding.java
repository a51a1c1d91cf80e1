/*
 * Binds MeFragment's views and click handlers, then releases them. The constructor looks up each
 * required view in the source view and assigns the six fields the fragment reads. It also attaches
 * a debouncing click listener to twelve views, each forwarding to onViewClicked, and keeps each of
 * those views in a field. unbind reverses this by clearing the fragment's fields and removing
 * every listener. It can succeed only once per binding, because it nulls target and throws if
 * called again.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import app.tita.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already released.
   */
  public MeFragment target;

  /**
   * These views carry click listeners and are kept here only so unbind can detach each one; the
   * fragment has no fields for most of them.
   */
  public View viewCollect;
  public View viewHistory;
  public View viewUpdate;
  public View viewNotice;
  public View viewAbout;
  public View viewAppRec;
  public View viewEditSource;
  public View viewAdBtn;
  public View viewDowning;
  public View viewHome;
  public View viewGroupQq;
  public View viewSetting;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llyt_collect, "field 'llytCollect' and method 'onViewClicked'");
    // The castView result is discarded. It only verifies that the row is a LinearLayout, because
    // MeFragment keeps no field for it.
    Utils.castView(view, R.id.llyt_collect, "field 'llytCollect'", LinearLayout.class);
    viewCollect = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap does not trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_history, "field 'llytHistory' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_history, "field 'llytHistory'", LinearLayout.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_update, "field 'llytUpdate' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_update, "field 'llytUpdate'", LinearLayout.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_notice, "field 'llytNotice' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_notice, "field 'llytNotice'", LinearLayout.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_about, "field 'llytAbout' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_about, "field 'llytAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_app_rec, "field 'llytAppRec' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_app_rec, "field 'llytAppRec'", LinearLayout.class);
    viewAppRec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVersionTop = Utils.findRequiredViewAsType(source, R.id.tv_version_top, "field 'tvVersionTop'", TextView.class);
    target.tvClickWebVersion = Utils.findRequiredViewAsType(source, R.id.tv_click_web_version, "field 'tvClickWebVersion'", TextView.class);
    // lineEditSource is stored as a plain View, so no type check is made.
    target.lineEditSource = Utils.findRequiredView(source, R.id.line_edit_source, "field 'lineEditSource'");
    view = Utils.findRequiredView(source, R.id.llyt_edit_source, "field 'llytEditSource' and method 'onViewClicked'");
    // Unlike the other rows, this cast result is stored on the fragment, because initViews may
    // hide this row.
    target.llytEditSource = Utils.castView(view, R.id.llyt_edit_source, "field 'llytEditSource'", LinearLayout.class);
    viewEditSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These last four views are needed only for their clicks, so there is no type check and no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.ad_btn, "method 'onViewClicked'");
    viewAdBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_downing, "method 'onViewClicked'");
    viewDowning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_home, "method 'onViewClicked'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_qq, "method 'onViewClicked'");
    viewGroupQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call fails here with a clear message; without this guard it would fail later on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets onNewWebVersion's null check detect that the views are
    // gone.
    target.appBar = null;
    target.tvVersion = null;
    target.tvVersionTop = null;
    target.tvClickWebVersion = null;
    target.lineEditSource = null;
    target.llytEditSource = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the fragment.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewAppRec.setOnClickListener(null);
    viewAppRec = null;
    viewEditSource.setOnClickListener(null);
    viewEditSource = null;
    viewAdBtn.setOnClickListener(null);
    viewAdBtn = null;
    viewDowning.setOnClickListener(null);
    viewDowning = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewGroupQq.setOnClickListener(null);
    viewGroupQq = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
