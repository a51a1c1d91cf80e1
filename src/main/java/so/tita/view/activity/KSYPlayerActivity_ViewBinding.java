/*
 * Binds the views of a player screen's layout to fields on the activity and routes clicks from
 * five of those views to the activity's onViewClicked, then undoes both on unbind. The constructor
 * looks up each view under the given source view; ButterKnife's lookup helpers throw if a required
 * id is absent or has the wrong type. The five clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind may run only once: it clears
 * target first, so a second call throws.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import app.tita.R;
import so.tita.utils.player.MyJzvdStd;
import so.tita.widget.selectionLayout.SelectionLayout;

public class KSYPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  public KSYPlayerActivity target;

  /**
   * These five view fields exist only so unbind can reach the views and remove their click
   * listeners.
   */
  public View parseView;

  public View pcplayView;

  public View thirdPlayerView;

  public View sourceView;

  public View airplayView;

  @UiThread
  public KSYPlayerActivity_ViewBinding(final KSYPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.slOverall = Utils.findRequiredViewAsType(source, R.id.sl_overall, "field 'slOverall'", SelectionLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the click method, so a missing view produces
    // an error that mentions both.
    view = Utils.findRequiredView(source, R.id.llyt_parse, "field 'llytParse' and method 'onViewClicked'");
    // Only checks the view type; the result is not kept.
    Utils.castView(view, R.id.llyt_parse, "field 'llytParse'", LinearLayout.class);
    parseView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each of the five listeners passes the clicked view, so onViewClicked has to tell the
        // sources apart itself.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_airplay, "field 'llytAirplay' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_airplay, "field 'llytAirplay'", LinearLayout.class);
    airplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_pcplay, "field 'llytPcplay' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_pcplay, "field 'llytPcplay'", LinearLayout.class);
    pcplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_third_player, "field 'llytThirdPlayer' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_third_player, "field 'llytThirdPlayer'", LinearLayout.class);
    thirdPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llytOperate = Utils.findRequiredViewAsType(source, R.id.llyt_operate, "field 'llytOperate'", LinearLayout.class);
    target.flytBanner = Utils.findRequiredViewAsType(source, R.id.flyt_banner, "field 'flytBanner'", FrameLayout.class);
    target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rv_episode, "field 'rvEpisode'", RecyclerView.class);
    // This view is looked up and type-checked but stored nowhere, so the layout must still contain
    // it for binding to succeed.
    Utils.findRequiredViewAsType(source, R.id.rlyt_operate, "field 'rlytOperate'", RelativeLayout.class);
    target.myJzvdStd = Utils.findRequiredViewAsType(source, R.id.myJzvdStd, "field 'myJzvdStd'", MyJzvdStd.class);
    view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
    // Unlike the four layouts above, tv_source is stored on the activity as well as in sourceView,
    // so unbind clears it in both places.
    target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the activity's fields can still be
    // cleared below.
    KSYPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup means a repeated unbind fails at the check above rather
    // than clearing fields twice.
    this.target = null;

    target.scrollView = null;
    target.toolbar = null;
    target.appBar = null;
    target.slOverall = null;
    target.tvTitle = null;
    target.llytOperate = null;
    target.flytBanner = null;
    target.rvEpisode = null;
    target.myJzvdStd = null;
    target.tvSource = null;

    // Each anonymous listener captured the activity, so removing them stops the views from keeping
    // the activity reachable.
    parseView.setOnClickListener(null);
    parseView = null;
    airplayView.setOnClickListener(null);
    airplayView = null;
    pcplayView.setOnClickListener(null);
    pcplayView = null;
    thirdPlayerView.setOnClickListener(null);
    thirdPlayerView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
