/*
 * Binds the ad row holder's frame and image view from its inflated layout and nulls them again on
 * unbind; the constructor must run before the holder's fields are read, and unbind may run only
 * once.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class IndexPageListAdapter$ViewHolderAD_ViewBinding implements Unbinder {
  public IndexPageListAdapter.ViewHolderAD target;

  @UiThread
  public IndexPageListAdapter$ViewHolderAD_ViewBinding(IndexPageListAdapter.ViewHolderAD target, View source) {
    this.target = target;

    target.flytAD = Utils.findRequiredViewAsType(source, R.id.flytAD, "field 'flytAD'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexPageListAdapter.ViewHolderAD target = this.target;
    // A second unbind finds target already null and fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flytAD = null;
    target.imageView = null;
  }
}
