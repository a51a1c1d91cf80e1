/*
 * Connects an EpisodeFragment to the views of its layout. The constructor looks up each view by
 * resource id inside a source view and checks its type. It stores most views in the fragment's
 * fields and attaches click listeners that all forward to the fragment's onViewClicked. Each
 * clickable view is also kept in a field here, so unbind can later detach its listener even when
 * the fragment holds no field for it. Construction comes first and unbind at most once after it: a
 * second unbind throws, and the fragment's view fields read null afterwards.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import app.tita.R;
import so.tita.widget.RoundImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this instance can release the bindings
 * through that interface alone.
 */
public class EpisodeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set once in the constructor and set to null by unbind, which
   * treats that null as the sign that the bindings are already cleared.
   */
  public EpisodeFragment target;

  /**
   * Kept only so that unbind can remove the listener. The fragment gets no field for the summary
   * row, so without this reference the view would be unreachable here.
   */
  public View viewRlytSummary;

  public View viewTvSummaryMore;

  public View viewTvTitle;

  public View viewViewRetry;

  public View viewLlytSequence;

  public View viewLlytGrid;

  public View viewTvCopyAll;

  public View viewTvPlayType;

  public View viewLlytCollect;

  public View viewLlytDouban;

  public View viewLlytGoWebsource;

  public View viewTvLoginEpisode;

  public View viewIvExit;

  public View viewTvRetry3;

  public View viewLlytBuy;

  public View viewLlytDownSelect;

  /**
   * Must run on the UI thread, as view lookups and listener changes do. A missing id or a view of
   * another type makes ButterKnife throw an IllegalStateException and stops binding partway:
   * fields assigned before the failure stay set and later ones stay null.
   */
  @UiThread
  public EpisodeFragment_ViewBinding(final EpisodeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the lookup result until the view is stored and
    // given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one call. The quoted text
    // appears only in the exception message, naming the field that failed.
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.ivPoster, "field 'ivPoster'", RoundImageView.class);
    // Looked up only to check that the view exists with the expected type
    Utils.findRequiredViewAsType(source, R.id.rlytIntro, "field 'rlytIntro'", RelativeLayout.class);
    target.flytBanner = Utils.findRequiredViewAsType(source, R.id.flytBanner, "field 'flytBanner'", FrameLayout.class);
    target.rlytRoot = Utils.findRequiredViewAsType(source, R.id.rlytRoot, "field 'rlytRoot'", LinearLayout.class);
    target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rvEpisode, "field 'rvEpisode'", RecyclerView.class);
    target.rvDownload = Utils.findRequiredViewAsType(source, R.id.rvDownload, "field 'rvDownload'", RecyclerView.class);
    target.rlytEp1 = Utils.findRequiredViewAsType(source, R.id.rlytEp1, "field 'rlytEp1'", RelativeLayout.class);
    target.rlytDown = Utils.findRequiredViewAsType(source, R.id.rlytDown, "field 'rlytDown'", RelativeLayout.class);
    // The result is dropped, so the fragment keeps no reference and unbind has nothing to reset
    // for this view or for the scroll view on the next line.
    Utils.findRequiredViewAsType(source, R.id.rlytEpisodes, "field 'rlytEpisodes'", RelativeLayout.class);
    Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivCoverMask = Utils.findRequiredViewAsType(source, R.id.ivCoverMask, "field 'ivCoverMask'", ImageView.class);
    // Clickable views are bound in two steps: findRequiredView fetches the view untyped, then
    // castView checks its type. Here the cast result is discarded, so only the listener and
    // viewRlytSummary keep the view.
    view = Utils.findRequiredView(source, R.id.rlytSummary, "field 'rlytSummary' and method 'onViewClicked'");
    Utils.castView(view, R.id.rlytSummary, "field 'rlytSummary'", RelativeLayout.class);
    viewRlytSummary = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener captures the final target parameter, not this.target. It would keep
        // calling the fragment even after unbind clears the field, which is why unbind also
        // removes the listeners.
        target.onViewClicked(v);
      }
    });
    // Like every clickable view here, this one is handled by the single onViewClicked. That method
    // receives the clicked view, so it has to tell the controls apart from it.
    view = Utils.findRequiredView(source, R.id.tvSummaryMore, "field 'tvSummaryMore' and method 'onViewClicked'");
    target.tvSummaryMore = Utils.castView(view, R.id.tvSummaryMore, "field 'tvSummaryMore'", TextView.class);
    viewTvSummaryMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views such as this progress bar get just the typed lookup and no listener, so
    // unbind only nulls their fragment field.
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.viewProgress, "field 'viewProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.viewRetry, "field 'viewRetry' and method 'onViewClicked'");
    target.viewRetry = Utils.castView(view, R.id.viewRetry, "field 'viewRetry'", LinearLayout.class);
    viewViewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutIngRetry = Utils.findRequiredViewAsType(source, R.id.layoutIngRetry, "field 'layoutIngRetry'", RelativeLayout.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tvRetry, "field 'tvRetry'", TextView.class);
    target.tvRetry2 = Utils.findRequiredViewAsType(source, R.id.tvRetry2, "field 'tvRetry2'", TextView.class);
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tvSequence, "field 'tvSequence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llytSequence, "field 'llytSequence' and method 'onViewClicked'");
    Utils.castView(view, R.id.llytSequence, "field 'llytSequence'", LinearLayout.class);
    viewLlytSequence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGrid = Utils.findRequiredViewAsType(source, R.id.tvGrid, "field 'tvGrid'", TextView.class);
    target.ivGrid = Utils.findRequiredViewAsType(source, R.id.ivGrid, "field 'ivGrid'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llytGrid, "field 'llytGrid' and method 'onViewClicked'");
    Utils.castView(view, R.id.llytGrid, "field 'llytGrid'", LinearLayout.class);
    viewLlytGrid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCopyAll, "field 'tvCopyAll' and method 'onViewClicked'");
    Utils.castView(view, R.id.tvCopyAll, "field 'tvCopyAll'", TextView.class);
    viewTvCopyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlayType, "field 'tvPlayType' and method 'onViewClicked'");
    target.tvPlayType = Utils.castView(view, R.id.tvPlayType, "field 'tvPlayType'", TextView.class);
    viewTvPlayType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLastEpisode = Utils.findRequiredViewAsType(source, R.id.tvLastEpisode, "field 'tvLastEpisode'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llytCollect, "field 'llytCollect' and method 'onViewClicked'");
    Utils.castView(view, R.id.llytCollect, "field 'llytCollect'", LinearLayout.class);
    viewLlytCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llytDouban, "field 'llytDouban' and method 'onViewClicked'");
    target.llytDouban = Utils.castView(view, R.id.llytDouban, "field 'llytDouban'", LinearLayout.class);
    viewLlytDouban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tvTitleTop, "field 'tvTitleTop'", TextView.class);
    target.rvChanel = Utils.findRequiredViewAsType(source, R.id.rvChanel, "field 'rvChanel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llytGoWebsource, "field 'llytGoWebsource' and method 'onViewClicked'");
    Utils.castView(view, R.id.llytGoWebsource, "field 'llytGoWebsource'", LinearLayout.class);
    viewLlytGoWebsource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.llytOperateBar, "field 'llytOperateBar'", LinearLayout.class);
    target.rlytOperateBarDown = Utils.findRequiredViewAsType(source, R.id.rlytOperateBarDown, "field 'rlytOperateBarDown'", RelativeLayout.class);
    // From here on the views have click handlers but no fragment field. The message names only the
    // method, no castView check is made, and any View type is accepted.
    view = Utils.findRequiredView(source, R.id.tvLoginEpisode, "method 'onViewClicked'");
    viewTvLoginEpisode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExit, "method 'onViewClicked'");
    viewIvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRetry3, "method 'onViewClicked'");
    viewTvRetry3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llytBuy, "method 'onViewClicked'");
    viewLlytBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llytDownSelect, "method 'onViewClicked'");
    viewLlytDownSelect = view;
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
    // Copies the target into a local before clearing this.target, so the fields can still be reset
    // while the binder already reads as cleared.
    EpisodeFragment target = this.target;
    // A second call throws instead of passing silently, because the first call left this.target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets exactly the fragment fields that the constructor assigned; views whose lookup result
    // was discarded have nothing to reset.
    target.tvSummary = null;
    target.ivPoster = null;
    target.flytBanner = null;
    target.rlytRoot = null;
    target.rvEpisode = null;
    target.rvDownload = null;
    target.rlytEp1 = null;
    target.rlytDown = null;
    target.ivCoverMask = null;
    target.tvSummaryMore = null;
    target.tvTitle = null;
    target.viewProgress = null;
    target.viewRetry = null;
    target.layoutIngRetry = null;
    target.tvRetry = null;
    target.tvRetry2 = null;
    target.tvSequence = null;
    target.tvGrid = null;
    target.ivGrid = null;
    target.tvPlayType = null;
    target.tvLastEpisode = null;
    target.toolbar = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.llytDouban = null;
    target.tvTitleTop = null;
    target.rvChanel = null;
    target.rlytOperateBarDown = null;

    // Each removed listener held a reference to the fragment. Without this step, a view that
    // outlives unbind would keep the fragment reachable and could still call onViewClicked.
    viewRlytSummary.setOnClickListener(null);
    viewRlytSummary = null;
    viewTvSummaryMore.setOnClickListener(null);
    viewTvSummaryMore = null;
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewViewRetry.setOnClickListener(null);
    viewViewRetry = null;
    viewLlytSequence.setOnClickListener(null);
    viewLlytSequence = null;
    viewLlytGrid.setOnClickListener(null);
    viewLlytGrid = null;
    viewTvCopyAll.setOnClickListener(null);
    viewTvCopyAll = null;
    viewTvPlayType.setOnClickListener(null);
    viewTvPlayType = null;
    viewLlytCollect.setOnClickListener(null);
    viewLlytCollect = null;
    viewLlytDouban.setOnClickListener(null);
    viewLlytDouban = null;
    viewLlytGoWebsource.setOnClickListener(null);
    viewLlytGoWebsource = null;
    viewTvLoginEpisode.setOnClickListener(null);
    viewTvLoginEpisode = null;
    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
    viewTvRetry3.setOnClickListener(null);
    viewTvRetry3 = null;
    viewLlytBuy.setOnClickListener(null);
    viewLlytBuy = null;
    viewLlytDownSelect.setOnClickListener(null);
    viewLlytDownSelect = null;
  }
}
