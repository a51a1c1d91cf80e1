/*
 * Binds WebDavActivity to its layout with ButterKnife. The constructor finds each required view in
 * source, stores the six the activity uses in its fields, and gives six views a debouncing click
 * listener that forwards to onViewClicked, which dispatches on view id. The clickable views are
 * also kept here so that unbind can detach their listeners and null the activity's fields. unbind
 * works only once per binding.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;

public class WebDavActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there turns a second unbind into an error.
   */
  public WebDavActivity target;

  /**
   * Held only so unbind can remove the listener; the same holds for the other view fields.
   */
  public View viewIvBack;

  public View viewLlytAccount;

  public View viewLlytPassword;

  public View viewBtnBackup;

  public View viewBtnRestore;

  public View viewLlytUrl;

  @UiThread
  public WebDavActivity_ViewBinding(final WebDavActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops further taps until the current one is handled, so a quick
    // double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_account, "field 'llytAccount' and method 'onViewClicked'");
    // Type check only; the activity keeps no field for this view
    Utils.castView(view, R.id.llyt_account, "field 'llytAccount'", LinearLayout.class);
    viewLlytAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_password, "field 'llytPassword' and method 'onViewClicked'");
    Utils.castView(view, R.id.llyt_password, "field 'llytPassword'", LinearLayout.class);
    viewLlytPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views are only checked for presence and type; nothing keeps a reference to them.
    Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_backup, "field 'btnBackup' and method 'onViewClicked'");
    target.btnBackup = Utils.castView(view, R.id.btn_backup, "field 'btnBackup'", Button.class);
    viewBtnBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btnRestore' and method 'onViewClicked'");
    target.btnRestore = Utils.castView(view, R.id.btn_restore, "field 'btnRestore'", Button.class);
    viewBtnRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    // No cast here, so the url row may be any view type.
    view = Utils.findRequiredView(source, R.id.llyt_url, "method 'onViewClicked'");
    viewLlytUrl = view;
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
    // Copied to a local first because the field is cleared before the activity's fields are
    // nulled.
    WebDavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAccount = null;
    target.tvPassword = null;
    target.btnBackup = null;
    target.btnRestore = null;
    target.tvUrl = null;

    // Removing the listeners drops their references to the activity, so these views no longer hold
    // it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlytAccount.setOnClickListener(null);
    viewLlytAccount = null;
    viewLlytPassword.setOnClickListener(null);
    viewLlytPassword = null;
    viewBtnBackup.setOnClickListener(null);
    viewBtnBackup = null;
    viewBtnRestore.setOnClickListener(null);
    viewBtnRestore = null;
    viewLlytUrl.setOnClickListener(null);
    viewLlytUrl = null;
  }
}
