/*
 * Binds FindFramgent's views from a root view, routes their clicks to its one handler, and later
 * undoes both. The constructor looks up each required id, casts it to the expected type, and
 * stores it in the fragment's fields and in this binder's own view fields. It also attaches a
 * debouncing listener that forwards the click to onViewClicked. Some lookups (appBar, scroll, the
 * ten site tiles) only check that the view exists with the right type and keep no result on the
 * fragment. unbind may run once; it clears the fragment's fields and detaches every listener
 * through the references kept here.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import app.tita.R;

public class FindFramgent_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  public FindFramgent target;

  /**
   * These 18 view fields mirror the clickable ids. They let unbind detach listeners without
   * relying on the fragment's own fields, several of which never exist (the site tiles, the
   * history entry).
   */
  public View viewTvWebs1;

  public View viewTvWebs2;

  public View viewTvWebs3;

  public View viewTvWebs4;

  public View viewTvWebs5;

  public View viewTvWebs6;

  public View viewLlytSite1;

  public View viewLlytSite2;

  public View viewLlytSite3;

  public View viewLlytSite4;

  public View viewLlytSite5;

  public View viewLlytSite6;

  public View viewLlytSite7;

  public View viewLlytSite8;

  public View viewLlytSite9;

  public View viewLlytSite10;

  public View viewLayout;

  public View viewTvHistory;

  @UiThread
  public FindFramgent_ViewBinding(final FindFramgent target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source or the view has another type. The description
    // string names the field in that error.
    target.tvWebType = Utils.findRequiredViewAsType(source, R.id.tv_web_type, "field 'tvWebType'", TextView.class);
    // The result is dropped. This only enforces that the layout has an AppBarLayout with this id.
    Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // Lookup and cast are split into two steps because the same view is both assigned to the
    // fragment and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_webs_1, "field 'tvWebs1' and method 'onViewClicked'");
    target.tvWebs1 = Utils.castView(view, R.id.tv_webs_1, "field 'tvWebs1'", TextView.class);
    viewTvWebs1 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one. Rapid
    // taps therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_webs_2, "field 'tvWebs2' and method 'onViewClicked'");
    target.tvWebs2 = Utils.castView(view, R.id.tv_webs_2, "field 'tvWebs2'", TextView.class);
    viewTvWebs2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_webs_3, "field 'tvWebs3' and method 'onViewClicked'");
    target.tvWebs3 = Utils.castView(view, R.id.tv_webs_3, "field 'tvWebs3'", TextView.class);
    viewTvWebs3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_webs_4, "field 'tvWebs4' and method 'onViewClicked'");
    target.tvWebs4 = Utils.castView(view, R.id.tv_webs_4, "field 'tvWebs4'", TextView.class);
    viewTvWebs4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_webs_5, "field 'tvWebs5' and method 'onViewClicked'");
    target.tvWebs5 = Utils.castView(view, R.id.tv_webs_5, "field 'tvWebs5'", TextView.class);
    viewTvWebs5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_webs_6, "field 'tvWebs6' and method 'onViewClicked'");
    target.tvWebs6 = Utils.castView(view, R.id.tv_webs_6, "field 'tvWebs6'", TextView.class);
    viewTvWebs6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_1, "field 'llytSite1' and method 'onViewClicked'");
    // The cast result is discarded, so the fragment keeps no tile field. The cast still fails fast
    // if the tile is not a LinearLayout.
    Utils.castView(view, R.id.llyt_site_1, "field 'llytSite1'", LinearLayout.class);
    viewLlytSite1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_2, "field 'llytSite2' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_2, "field 'llytSite2'", LinearLayout.class);
    viewLlytSite2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_3, "field 'llytSite3' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_3, "field 'llytSite3'", LinearLayout.class);
    viewLlytSite3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_4, "field 'llytSite4' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_4, "field 'llytSite4'", LinearLayout.class);
    viewLlytSite4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_5, "field 'llytSite5' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_5, "field 'llytSite5'", LinearLayout.class);
    viewLlytSite5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_6, "field 'llytSite6' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_6, "field 'llytSite6'", LinearLayout.class);
    viewLlytSite6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_7, "field 'llytSite7' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_7, "field 'llytSite7'", LinearLayout.class);
    viewLlytSite7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_8, "field 'llytSite8' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_8, "field 'llytSite8'", LinearLayout.class);
    viewLlytSite8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_9, "field 'llytSite9' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_9, "field 'llytSite9'", LinearLayout.class);
    viewLlytSite9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_site_10, "field 'llytSite10' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_site_10, "field 'llytSite10'", LinearLayout.class);
    viewLlytSite10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view is checked for presence and type only.
    Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // The layout field is required by the fragment's popup code, which uses it as the anchor for
    // placement and positioning.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onViewClicked'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The history view is bound only for its click. With no field to fill, no cast is needed.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    viewTvHistory = view;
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
    // A local copy is taken because the field is cleared on the next lines, before the fragment's
    // views are nulled.
    FindFramgent target = this.target;
    // A second unbind call hits this check and throws instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views after its layout is gone.
    // Code that reads them later, such as setUserVisibleHint, would then see null.
    target.tvWebType = null;
    target.tvWebs1 = null;
    target.tvWebs2 = null;
    target.tvWebs3 = null;
    target.tvWebs4 = null;
    target.tvWebs5 = null;
    target.tvWebs6 = null;
    target.layout = null;

    // Each listener is removed before the reference is dropped. Otherwise a view that is still
    // alive could call onViewClicked on a fragment whose fields are already null.
    viewTvWebs1.setOnClickListener(null);
    viewTvWebs1 = null;
    viewTvWebs2.setOnClickListener(null);
    viewTvWebs2 = null;
    viewTvWebs3.setOnClickListener(null);
    viewTvWebs3 = null;
    viewTvWebs4.setOnClickListener(null);
    viewTvWebs4 = null;
    viewTvWebs5.setOnClickListener(null);
    viewTvWebs5 = null;
    viewTvWebs6.setOnClickListener(null);
    viewTvWebs6 = null;
    viewLlytSite1.setOnClickListener(null);
    viewLlytSite1 = null;
    viewLlytSite2.setOnClickListener(null);
    viewLlytSite2 = null;
    viewLlytSite3.setOnClickListener(null);
    viewLlytSite3 = null;
    viewLlytSite4.setOnClickListener(null);
    viewLlytSite4 = null;
    viewLlytSite5.setOnClickListener(null);
    viewLlytSite5 = null;
    viewLlytSite6.setOnClickListener(null);
    viewLlytSite6 = null;
    viewLlytSite7.setOnClickListener(null);
    viewLlytSite7 = null;
    viewLlytSite8.setOnClickListener(null);
    viewLlytSite8 = null;
    viewLlytSite9.setOnClickListener(null);
    viewLlytSite9 = null;
    viewLlytSite10.setOnClickListener(null);
    viewLlytSite10 = null;
    // The header area's listener is detached as well, so no new popup can be opened after
    // unbinding.
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    // The history entry is detached last. After this, no view bound in the constructor still
    // refers to this binder.
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
  }
}
