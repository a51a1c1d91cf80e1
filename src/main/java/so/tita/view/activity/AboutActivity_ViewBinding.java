/*
 * Binds AboutActivity's views from a source view. It looks up each required view by id, stores
 * four of them in the activity's fields, and attaches debounced click listeners to back, share and
 * tvGod that all call onViewClicked. It keeps the three clickable views so unbind can detach their
 * listeners, and unbind also clears the target's fields. The constructor binds once and unbind may
 * run once; a second unbind throws.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public AboutActivity target;
    public View ivBackView;
    public View tvShareView;
    public View tvGodView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.v_version, "field 'tvVersion'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        // tv_mianze here and frame_layout below are looked up but kept only in locals. The
        // required lookup still makes them mandatory, so a layout without them fails with an
        // exception here.
        TextView tvMianze = Utils.findRequiredViewAsType(source, R.id.tv_mianze, "field 'tvMianze'", TextView.class);
        // One lookup serves both the tvGod field and its click listener. castView then checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_god, "field 'tvGod' and method 'onViewClicked'");
        target.tvGod = Utils.castView(view, R.id.tv_god, "field 'tvGod'", TextView.class);
        tvGodView = view;
        // DebouncingOnClickListener ignores clicks that arrive in very quick succession, so rapid
        // taps may not all reach onViewClicked or count toward clickCount.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flytBanner = Utils.findRequiredViewAsType(source, R.id.fl_yt_banner, "field 'flytBanner'", FrameLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        TextView tvShare = Utils.castView(view2, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        ImageView ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        LinearLayout frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Prevents a second unbind from clearing fields and listeners on a target that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvEmail = null;
        target.tvGod = null;
        target.flytBanner = null;
        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture target, so leaving them attached would keep the activity reachable from the
        // views.
        tvGodView.setOnClickListener(null);
        tvGodView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
