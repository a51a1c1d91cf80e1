/*
 * Connects the views of a settings screen to a SettingActivity and sends taps on its rows back to
 * that activity. The constructor looks up each view by resource ID under a root view. It assigns
 * text views, check boxes, the toolbar and the path row to the activity's fields. It also gives
 * twelve clickable rows a debounced click listener that calls the activity's single onViewClicked
 * handler. Those rows are kept in this object's own fields, which unbind later needs to detach the
 * listeners, and unbind nulls both sets of fields.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import app.tita.R;

/**
 * Implements Butter Knife's Unbinder, so the holder of this object releases every binding through
 * one unbind call.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads null here as the sign that the bindings
   * are already cleared.
   */
  public SettingActivity activity;

  /**
   * Kept only so unbind can remove the row's click listener; the activity gets no field for this
   * row.
   */
  public View llytX5Container;

  public View llytKsyContainer;

  public View llytIndexContainer;

  public View llytEngineLimitContainer;

  public View llytDefaultSearchContainer;

  public View llytDefaultFilterContainer;

  public View llytPathContainer;

  public View llytTrashContainer;

  public View llytEngineDefaultContainer;

  public View defaultBrowserRow;

  public View defaultRateRow;

  public View cacheRow;

  /**
   * Must run on the UI thread. Every lookup is under source, and a missing view or one of the
   * wrong type makes Butter Knife throw with the quoted description in its message, so binding
   * fails at once instead of leaving a null field.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up only so a missing view fails the binding; the result is not kept.
    Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvX5 = Utils.findRequiredViewAsType(source, R.id.tv_x5, "field 'tvX5'", TextView.class);
    // Reused for each clickable row in turn; each row is copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    view = Utils.findRequiredView(source, R.id.llyt_x5, "field 'llytX5' and method 'onViewClicked'");
    // The cast result is discarded; the call only checks that the row really is a LinearLayout,
    // since the activity has no field to receive it.
    Utils.castView(view, R.id.llyt_x5, "field 'llytX5'", LinearLayout.class);
    llytX5Container = view;
    // The debouncing listener drops further clicks, on this or any other debounced view, until a
    // task it posts to the main thread re-enables them, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view itself, so the one handler on the activity serves every row and
        // must tell them apart by that view.
        target.onViewClicked(clickedView);
      }
    });
    target.tvKSY = Utils.findRequiredViewAsType(source, R.id.tv_k_s_y, "field 'tvKSY'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_k_s_y, "field 'llytKSY' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_k_s_y, "field 'llytKSY'", LinearLayout.class);
    llytKsyContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_index, "field 'llytIndex' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_index, "field 'llytIndex'", LinearLayout.class);
    llytIndexContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvEngineLimit = Utils.findRequiredViewAsType(source, R.id.tv_engine_limit, "field 'tvEngineLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_engine_limit, "field 'llytEngineLimit' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_engine_limit, "field 'llytEngineLimit'", LinearLayout.class);
    llytEngineLimitContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDefaultSearch = Utils.findRequiredViewAsType(source, R.id.tv_default_search, "field 'tvDefaultSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_default_search, "field 'llytDefaultSearch' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_default_search, "field 'llytDefaultSearch'", LinearLayout.class);
    llytDefaultSearchContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDefaultFilter = Utils.findRequiredViewAsType(source, R.id.tv_default_filter, "field 'tvDefaultFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_default_filter, "field 'llytDefaultFilter' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_default_filter, "field 'llytDefaultFilter'", LinearLayout.class);
    llytDefaultFilterContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_path, "field 'llytPath' and method 'onViewClicked'");
    // Unlike the other rows, the path row is also stored on the activity, so the activity can
    // reach that LinearLayout directly until unbind clears it.
    target.llytPath = Utils.castView(view, R.id.llyt_path, "field 'llytPath'", LinearLayout.class);
    llytPathContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTrash = Utils.findRequiredViewAsType(source, R.id.tv_trash, "field 'tvTrash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_trash, "field 'llytTrash' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_trash, "field 'llytTrash'", LinearLayout.class);
    llytTrashContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Check boxes are assigned to the activity but get no listener here.
    target.cboxKsyProgress = Utils.findRequiredViewAsType(source, R.id.cbox_ksy_progress, "field 'cboxKsyProgress'", CheckBox.class);
    target.cboxPlayHistory = Utils.findRequiredViewAsType(source, R.id.cbox_play_history, "field 'cboxPlayHistory'", CheckBox.class);
    target.cboxPlayNextAuto = Utils.findRequiredViewAsType(source, R.id.cbox_play_next_auto, "field 'cboxPlayNextAuto'", CheckBox.class);
    target.tvEngineDefault = Utils.findRequiredViewAsType(source, R.id.tv_engine_default, "field 'tvEngineDefault'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_engine_default, "field 'llytEngineDefault' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_engine_default, "field 'llytEngineDefault'", LinearLayout.class);
    llytEngineDefaultContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDefaultBrowser = Utils.findRequiredViewAsType(source, R.id.tv_default_browser, "field 'tvDefaultBrowser'", TextView.class);
    target.tvDefaultRate = Utils.findRequiredViewAsType(source, R.id.tv_default_rate, "field 'tvDefaultRate'", TextView.class);
    // This row is bound for its click only, so the description names just the method and nothing
    // is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rlyt_default_browser, "method 'onViewClicked'");
    defaultBrowserRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_default_rate, "method 'onViewClicked'");
    defaultRateRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The clear row is stored as cacheRow; it is the last of the twelve rows that unbind detaches.
    view = Utils.findRequiredView(source, R.id.rlyt_clear, "method 'onViewClicked'");
    cacheRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the views and listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.activity;
    // A second call finds null here and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity is no longer reachable from this object and any later call
    // fails the check above.
    this.activity = null;

    // Nulling the activity's fields drops its references to views of a layout that is being
    // released.
    target.toolbar = null;
    target.tvX5 = null;
    target.tvKSY = null;
    target.tvIndex = null;
    target.tvEngineLimit = null;
    target.tvDefaultSearch = null;
    target.tvDefaultFilter = null;
    target.tvPath = null;
    target.llytPath = null;
    target.tvTrash = null;
    target.cboxKsyProgress = null;
    target.cboxPlayHistory = null;
    target.cboxPlayNextAuto = null;
    target.tvEngineDefault = null;
    target.tvDefaultBrowser = null;
    target.tvDefaultRate = null;

    // Each listener is an anonymous class that captured the final target, so detaching it stops a
    // view that outlives this binding from keeping the activity reachable; the field is then
    // nulled too.
    llytX5Container.setOnClickListener(null);
    llytX5Container = null;
    llytKsyContainer.setOnClickListener(null);
    llytKsyContainer = null;
    llytIndexContainer.setOnClickListener(null);
    llytIndexContainer = null;
    llytEngineLimitContainer.setOnClickListener(null);
    llytEngineLimitContainer = null;
    llytDefaultSearchContainer.setOnClickListener(null);
    llytDefaultSearchContainer = null;
    llytDefaultFilterContainer.setOnClickListener(null);
    llytDefaultFilterContainer = null;
    llytPathContainer.setOnClickListener(null);
    llytPathContainer = null;
    llytTrashContainer.setOnClickListener(null);
    llytTrashContainer = null;
    llytEngineDefaultContainer.setOnClickListener(null);
    llytEngineDefaultContainer = null;
    defaultBrowserRow.setOnClickListener(null);
    defaultBrowserRow = null;
    defaultRateRow.setOnClickListener(null);
    defaultRateRow = null;
    // Last of the twelve rows; after this line this object holds no views and no activity.
    cacheRow.setOnClickListener(null);
    cacheRow = null;
  }
}
