/*
 * Binds the activity's view fields from the inflated source view and routes clicks on seven views
 * to the activity's onViewClicked. The constructor looks up each required view and casts it to its
 * field type. For clickable views it attaches a debounced listener and keeps the view here. Later,
 * unbind nulls the activity's fields and detaches those listeners. The two calls must pair: unbind
 * may run once, and a second call throws.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import so.tita.widget.NoScrollViewPager;
import so.tita.widget.selectionLayout.SelectionLayout;

public class WebVersionActivity_ViewBinding implements Unbinder {
    /**
     * These are the views that carry click listeners, kept only so unbind can remove those
     * listeners.
     */
    public View sortView;
    public View extraClickView1;
    public View extraClickView2;
    public View extraClickView3;
    public View moreView;
    public View searchView;
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    public WebVersionActivity target;
    public View updateView;

    /**
     * Must run on the UI thread. Each required lookup throws if source has no view with that id,
     * naming the field or method from the description string.
     */
    @UiThread
    public WebVersionActivity_ViewBinding(WebVersionActivity target, View source) {
        this.target = target;
        target.flytBanner = Utils.findRequiredViewAsType(source, 2131296478, "field 'flytBanner'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, 2131296846, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, 2131297062, "field 'viewPager'", NoScrollViewPager.class);
        // A view that is both a field and a click target is found once and then cast. That way the
        // same view object gets the listener and is stored for unbind.
        View view = Utils.findRequiredView(source, 2131297008, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = Utils.castView(view, 2131297008, "field 'tvSort'", TextView.class);
        this.sortView = view;
        // The listener captures the constructor's target parameter, not the field, so nulling the
        // field alone would not release the activity; unbind removes the listener for that reason.
        // Debouncing drops a click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297001, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, 2131297001, "field 'tvSearch'", TextView.class);
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.slOverall = Utils.findRequiredViewAsType(source, 2131296816, "field 'slOverall'", SelectionLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, 2131296427, "field 'etSearch'", EditText.class);
        target.rlytSearch = Utils.findRequiredViewAsType(source, 2131296760, "field 'rlytSearch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, 2131297029, "field 'tvUpdate' and method 'onViewClicked'");
        target.tvUpdate = Utils.castView(view, 2131297029, "field 'tvUpdate'", TextView.class);
        this.updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296531, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, 2131296531, "field 'ivMore'", ImageView.class);
        this.moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views only get click handling and set no activity field. All seven listeners
        // call the same onViewClicked with the clicked view.
        view = Utils.findRequiredView(source, 2131296510, "method 'onViewClicked'");
        this.extraClickView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296931, "method 'onViewClicked'");
        this.extraClickView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296968, "method 'onViewClicked'");
        this.extraClickView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the activity's bound fields and the click listeners; calling it a second time throws
     * IllegalStateException.
     */
    @CallSuper
    public void unbind() {
        WebVersionActivity target = this.target;
        if (target != null) {
            // Nulling target first means any later call takes the throw path.
            this.target = null;
            target.flytBanner = null;
            target.tabLayout = null;
            target.viewPager = null;
            target.tvSort = null;
            target.tvSearch = null;
            target.slOverall = null;
            target.etSearch = null;
            target.rlytSearch = null;
            target.tvUpdate = null;
            target.ivMore = null;
            // Detaching each listener drops its reference to the activity before the view
            // reference is cleared.
            this.sortView.setOnClickListener(null);
            this.sortView = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            this.updateView.setOnClickListener(null);
            this.updateView = null;
            this.moreView.setOnClickListener(null);
            this.moreView = null;
            this.extraClickView1.setOnClickListener(null);
            this.extraClickView1 = null;
            this.extraClickView2.setOnClickListener(null);
            this.extraClickView2 = null;
            this.extraClickView3.setOnClickListener(null);
            this.extraClickView3 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
