/*
 * Looks up CollectActivity's banner frame, tab layout, toolbar and pager by id in the root view
 * and stores them in the activity's fields. unbind() nulls those fields along with the stored
 * target.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import app.tita.R;

/**
 * Binds the four views that CollectActivity declares with @BindView.
 */
public class CollectActivity_ViewBinding implements Unbinder {
  public CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted field name goes into that error.
    target.flytBanner = Utils.findRequiredViewAsType(source, R.id.flyt_banner, "field 'flytBanner'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flytBanner = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.viewPager = null;
  }
}
