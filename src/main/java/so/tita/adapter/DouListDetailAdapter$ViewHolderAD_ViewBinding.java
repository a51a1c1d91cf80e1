/*
 * Binds the ad row holder's frame to the inflated row view by resource id, failing if that view is
 * missing, and clears the reference again on unbind.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class DouListDetailAdapter$ViewHolderAD_ViewBinding implements Unbinder {
  public DouListDetailAdapter.ViewHolderAD target;

  @UiThread
  public DouListDetailAdapter$ViewHolderAD_ViewBinding(DouListDetailAdapter.ViewHolderAD target,
      View source) {
    this.target = target;

    target.flytAD = Utils.findRequiredViewAsType(source, R.id.flyt_ad, "field 'flytAD'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouListDetailAdapter.ViewHolderAD target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already dropped the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flytAD = null;
  }
}
