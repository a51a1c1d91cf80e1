/*
 * Binds a DetailActivity layout onto the activity's fields and routes six clickable views to the
 * activity's single onViewClicked handler. The constructor looks up each view by id in source, and
 * unbind later reverses the work. Each required lookup fails the bind if the id is missing or the
 * view has the wrong class, and the quoted description names the field or method in that error.
 * The constructor must finish before unbind runs, because unbind dereferences every saved click
 * view without a null check. After unbind, the same instance cannot be unbound again.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hedgehog.ratingbar.RatingBar;

import app.tita.R;
import so.tita.widget.RoundImageView;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null to mark the bindings as
   * cleared.
   */
  public DetailActivity target;

  /**
   * Each of these six fields keeps one clicked view so that unbind can detach its listener. Only
   * the listeners are kept here, because the activity's own fields are cleared separately.
   */
  public View viewTitleClick;

  public View viewSummaryClick;

  public View viewSearchClick;

  public View viewCollectClick;

  public View viewDoubanClick;

  public View viewWebSourceClick;

  /**
   * Must run on the UI thread. The source argument is the root that the ids are searched in,
   * usually the activity's decor view.
   */
  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.rlytRoot = Utils.findRequiredViewAsType(source, R.id.rlyt_root, "field 'rlytRoot'", RelativeLayout.class);
    target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'ivCoverBg'", ImageView.class);
    target.ivCoverMask = Utils.findRequiredViewAsType(source, R.id.iv_cover_mask, "field 'ivCoverMask'", ImageView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so a missing view reports that the
    // click handler could not be bound either.
    view = Utils.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'onViewClicked'");
    target.tvTitle2 = Utils.castView(view, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    // Saved so that unbind can remove this listener; the activity field alone does not cover it.
    viewTitleClick = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which prevents double launches from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view. The activity must
        // therefore tell them apart by the view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", CoordinatorLayout.class);
    Utils.findRequiredViewAsType(source, R.id.flyt_dialog, "field 'flytDialog'", FrameLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    Utils.findRequiredViewAsType(source, R.id.llyt_rate, "field 'llytRate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llyt_summary, "field 'llytSummary' and method 'onViewClicked'");
    // The cast checks the view's class even though the result is not stored in a field. The view
    // itself is stored below for unbind.
    Utils.castView(view, R.id.llyt_summary, "field 'llytSummary'", LinearLayout.class);
    viewSummaryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_edit_search, "field 'tvEditSearch' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_edit_search, "field 'tvEditSearch'", TextView.class);
    viewSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_collect, "field 'llytCollect' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_collect, "field 'llytCollect'", LinearLayout.class);
    viewCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_douban, "field 'llytDouban' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_douban, "field 'llytDouban'", LinearLayout.class);
    viewDoubanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_go_web_source, "field 'llytGoWebSource' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_go_web_source, "field 'llytGoWebSource'", LinearLayout.class);
    viewWebSourceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last. If an earlier lookup throws, this field and the remaining listeners stay unset.
    target.llytOperate = Utils.findRequiredViewAsType(source, R.id.llyt_operate, "field 'llytOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the activity fields, so a call made after this point sees the
    // bindings as already gone.
    this.target = null;

    target.rlytRoot = null;
    target.ivCoverBg = null;
    target.ivCoverMask = null;
    target.ivPoster = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tvStar = null;
    target.tvHot = null;
    target.tvActor = null;
    target.tvSummary = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.frameLayout = null;
    target.ratingBar = null;
    target.tablayout = null;
    target.viewpager = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.llytOperate = null;

    // Removing the listeners stops clicks from reaching an activity whose views have been
    // released.
    viewTitleClick.setOnClickListener(null);
    viewTitleClick = null;
    viewSummaryClick.setOnClickListener(null);
    viewSummaryClick = null;
    viewSearchClick.setOnClickListener(null);
    viewSearchClick = null;
    viewCollectClick.setOnClickListener(null);
    viewCollectClick = null;
    viewDoubanClick.setOnClickListener(null);
    viewDoubanClick = null;
    viewWebSourceClick.setOnClickListener(null);
    viewWebSourceClick = null;
  }
}
