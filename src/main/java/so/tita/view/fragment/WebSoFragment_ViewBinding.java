/*
 * Looks up one view by id in the inflated layout and stores it in the fragment, and unbind()
 * clears it. The first unbind() nulls target, so any later call throws IllegalStateException
 * instead of touching the fragment again.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

/**
 * Binds the view that WebSoFragment puts its web page into; unbind() undoes it once.
 */
public class WebSoFragment_ViewBinding implements Unbinder {
  public WebSoFragment target;

  @UiThread
  public WebSoFragment_ViewBinding(WebSoFragment target, View source) {
    this.target = target;

    target.llytRoot = Utils.findRequiredViewAsType(source, R.id.llyt_root, "field 'llytRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytRoot = null;
  }
}
