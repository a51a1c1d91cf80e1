/*
 * Looks up each view of a WebVersionAdapter row holder in the row's view and later lets go of
 * them. The constructor fills the holder's fields by resource id, and unbind sets them back to
 * null. Each binding can be unbound only once, and afterwards it keeps no reference to the holder.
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

public class WebVersionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it; a null here means the bindings were already cleared.
   */
  public WebVersionAdapter.ViewHolder target;

  @UiThread
  public WebVersionAdapter$ViewHolder_ViewBinding(WebVersionAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup throws if source has no view with that id or the view has another type, so
    // the row layout must contain every one of these views with these types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    TextView tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tvSerialNumber, "field 'tvSerialNumber'", TextView.class);
    target.ivTopSource = Utils.findRequiredViewAsType(source, R.id.iv_top_source, "field 'ivTopSource'", ImageView.class);
    target.ivBottomSource = Utils.findRequiredViewAsType(source, R.id.iv_bottom_source, "field 'ivBottomSource'", ImageView.class);
    target.llytSort = Utils.findRequiredViewAsType(source, R.id.llyt_sort, "field 'llytSort'", LinearLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvTagSniffer = Utils.findRequiredViewAsType(source, R.id.tvTagSniffer, "field 'tvTagSniffer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebVersionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call fails the check above instead of
    // clearing again.
    this.target = null;

    target.tvName = null;
    target.tvVersion = null;
    target.tvStatus = null;
    target.tvSerialNumber = null;
    target.ivTopSource = null;
    target.ivBottomSource = null;
    target.llytSort = null;
    target.tvTag = null;
    target.tvTagSniffer = null;
  }
}
