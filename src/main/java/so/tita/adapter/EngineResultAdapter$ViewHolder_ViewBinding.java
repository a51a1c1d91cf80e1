/*
 * Links the six TextView fields of an EngineResultAdapter.ViewHolder to the views with matching
 * ids in its row, and clears them again on unbind. The constructor looks up each id in source, and
 * the quoted field names are used in the error raised when a view is missing or has another type.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class EngineResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EngineResultAdapter.ViewHolder target;

  @UiThread
  public EngineResultAdapter$ViewHolder_ViewBinding(EngineResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEngine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tvEngine'", TextView.class);
    target.tvAreaType = Utils.findRequiredViewAsType(source, R.id.tv_area_type, "field 'tvAreaType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTagSniffer = Utils.findRequiredViewAsType(source, R.id.tv_tag_sniffer, "field 'tvTagSniffer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EngineResultAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEngine = null;
    target.tvAreaType = null;
    target.tvTime = null;
    target.tvTag = null;
    target.tvTagSniffer = null;
  }
}
