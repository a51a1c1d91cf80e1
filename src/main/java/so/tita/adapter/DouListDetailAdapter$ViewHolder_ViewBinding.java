/*
 * Looks up each view of a list row by resource id, checks its type and stores it in the matching
 * public field of the row holder. Unbind later sets every one of those fields to null so the
 * holder no longer references the row views. The constructor must run before any field is read,
 * and unbind may run only once.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;

import app.tita.R;
import so.tita.widget.RoundImageView;

public class DouListDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DouListDetailAdapter.ViewHolder target;

  @UiThread
  public DouListDetailAdapter$ViewHolder_ViewBinding(DouListDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type; the quoted field name appears in that error message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.llytComment = Utils.findRequiredViewAsType(source, R.id.llyt_comment, "field 'llytComment'", LinearLayout.class);
    target.llytDouban = Utils.findRequiredViewAsType(source, R.id.llyt_douban, "field 'llytDouban'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouListDetailAdapter.ViewHolder target = this.target;
    // Guards a repeat unbind: the target is cleared just below, so a second call finds null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.tv_comment = null;
    target.ratingBar = null;
    target.tvRate = null;
    target.llytComment = null;
    target.llytDouban = null;
  }
}
