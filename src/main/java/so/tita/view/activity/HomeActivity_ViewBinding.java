/*
 * Finds the home screen's five tab radio buttons, its page container and its radio group by id,
 * and assigns them to the HomeActivity fields. It throws when a view is missing or has another
 * type. unbind clears all seven fields and throws IllegalStateException on a second call, because
 * it first nulls the stored target.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;
import so.tita.widget.NoScrollViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbNewest = Utils.findRequiredViewAsType(source, R.id.rb_newest, "field 'rbNewest'", RadioButton.class);
    target.rbLive = Utils.findRequiredViewAsType(source, R.id.rb_live, "field 'rbLive'", RadioButton.class);
    target.rbMagnet = Utils.findRequiredViewAsType(source, R.id.rb_magnet, "field 'rbMagnet'", RadioButton.class);
    target.rbMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'rbMe'", RadioButton.class);
    // The pager is required to be a NoScrollViewPager, because HomeActivity calls setNoScroll on
    // it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbHome = null;
    target.rbNewest = null;
    target.rbLive = null;
    target.rbMagnet = null;
    target.rbMe = null;
    target.mViewPager = null;
    target.radioGroup = null;
  }
}
