/*
 * Connects the view holder's episode text and download-flag image fields to views found in an item
 * layout, and clears them again on unbind. The constructor must run first, and unbind may run only
 * once for each binding.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class EpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EpisodeAdapter.ViewHolder target;

  @UiThread
  public EpisodeAdapter$ViewHolder_ViewBinding(EpisodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvEpisode = Utils.findRequiredViewAsType(source, R.id.tv_episode, "field 'tvEpisode'", TextView.class);
    target.ivDownFlag = Utils.findRequiredViewAsType(source, R.id.iv_down_flag, "field 'ivDownFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEpisode = null;
    target.ivDownFlag = null;
  }
}
