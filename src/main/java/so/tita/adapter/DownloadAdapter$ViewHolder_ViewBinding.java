/*
 * Wires a download-list row holder to its layout: the constructor looks up the episode and link
 * TextViews by id and stores them on the holder, and unbind drops those references once.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DownloadAdapter.ViewHolder target;

  @UiThread
  public DownloadAdapter$ViewHolder_ViewBinding(DownloadAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvEpisode = Utils.findRequiredViewAsType(source, R.id.tvEpisode, "field 'tvEpisode'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEpisode = null;
    target.tvLink = null;
  }
}
