/*
 * Connects a WebCustomAdapter.ViewHolder to the views of one list item. The constructor looks up
 * twelve child views of the given item view by id and stores them in the holder's fields, and
 * unbind later sets those same fields back to null. The binding keeps the holder in target between
 * the two calls, so unbind can succeed only once per binding.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class WebCustomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  public WebCustomAdapter.ViewHolder target;

  @UiThread
  public WebCustomAdapter$ViewHolder_ViewBinding(WebCustomAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. ButterKnife's
    // required lookup throws when the view is missing and names the field in the message, so a
    // layout lacking any of these ids fails here rather than at first use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_custom_name, "field 'tvName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_item_custom_url, "field 'tvUrl'", TextView.class);
    target.ivEditSource = Utils.findRequiredViewAsType(source, R.id.iv_item_custom_edit, "field 'ivEditSource'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_item_custom_more, "field 'ivMore'", ImageView.class);
    target.ivDelSource = Utils.findRequiredViewAsType(source, R.id.iv_item_custom_del, "field 'ivDelSource'", ImageView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_custom_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_item_custom_close, "field 'tvClose'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_item_custom_support, "field 'tvTag'", TextView.class);
    target.ivTopSource = Utils.findRequiredViewAsType(source, R.id.iv_item_custom_top, "field 'ivTopSource'", ImageView.class);
    target.ivBottomSource = Utils.findRequiredViewAsType(source, R.id.iv_item_custom_bottom, "field 'ivBottomSource'", ImageView.class);
    target.llytSort = Utils.findRequiredViewAsType(source, R.id.llyt_item_custom_sort, "field 'llytSort'", LinearLayout.class);
    target.llytEdit = Utils.findRequiredViewAsType(source, R.id.llyt_item_custom_edit, "field 'llytEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebCustomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws instead
    // of running again.
    this.target = null;

    target.tvName = null;
    target.tvUrl = null;
    target.ivEditSource = null;
    target.ivMore = null;
    target.ivDelSource = null;
    target.tvSerialNumber = null;
    target.tvClose = null;
    target.tvTag = null;
    target.ivTopSource = null;
    target.ivBottomSource = null;
    target.llytSort = null;
    target.llytEdit = null;
  }
}
