/*
 * Finds the container, splash image, skip text and lite text by id in the root view and writes
 * them into DataActivity's fields. unbind() clears them and throws if it is called a second time.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

/**
 * Binds the four views of the splash screen.
 */
public class DataActivity_ViewBinding implements Unbinder {
  public DataActivity target;

  @UiThread
  public DataActivity_ViewBinding(DataActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is absent or is not of the stated class.
    target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", FrameLayout.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
    target.tvLite = Utils.findRequiredViewAsType(source, R.id.tv_lite, "field 'tvLite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.container = null;
    target.ivSplash = null;
    target.skipView = null;
    target.tvLite = null;
  }
}
