/*
 * Connects an IndexFragment to the views of its inflated layout and routes clicks on seven of
 * those views to the fragment's onViewClicked. The constructor looks up each view by resource id,
 * stores some in the fragment's own fields, and keeps the clicked views in this object's fields so
 * that unbind can later remove their listeners. The constructor must run once on the UI thread
 * before the fragment reads those fields, and unbind undoes the work. A second unbind call throws.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.tita.R;
import so.tita.widget.MyCoordinatorLayout.MyCoordinatorLayout;
import so.tita.widget.ShangshabanChangeTextSpaceView;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Holds the six index menu views that get a click listener, so unbind can detach them. Only
     * unbind reads these fields.
     */
    public View actionView6;
    public View actionView5;
    public View actionView4;
    public View actionView3;
    public View actionView2;
    public View actionView1;
    public View searchLayoutView;
    /**
     * Non-null only between construction and the first unbind. unbind uses it to detect a repeated
     * call.
     */
    public IndexFragment fragment;

    /**
     * The view argument is the layout root used for every lookup. Each required lookup fails with
     * an exception naming the field or method if the id is absent or the view has another type, so
     * a layout change shows up at binding time rather than later as a null.
     */
    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View view) {
        this.fragment = target;

        // The quoted description is used only in the failure message, not to find the view.
        target.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", ShangshabanChangeTextSpaceView.class);
        View view2 = Utils.findRequiredView(view, R.id.rlyt_search, "field 'rlytSearch' and method 'onViewClicked'");
        // These views are only checked for presence and type; the fragment keeps no reference to them.
        RelativeLayout rlytSearch = Utils.castView(view2, R.id.rlyt_search, "field 'rlytSearch'", RelativeLayout.class);
        searchLayoutView = view2;
        // All seven click targets share target.onViewClicked, which must tell them apart by the
        // view's id; the debouncing listener drops a rapid second tap across these views.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three lookups store nothing. Their only effect is to fail fast when the layout
        // lacks these views or gives them another type.
        CollapsingToolbarLayout collapsingToolbar = Utils.findRequiredViewAsType(view, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        AppBarLayout appBar = Utils.findRequiredViewAsType(view, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        LinearLayout llytTop = Utils.findRequiredViewAsType(view, R.id.llyt_top, "field 'llytTop'", LinearLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(view, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", MyCoordinatorLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // view1 is reused for all six menu views. Each one is copied into its own actionView field
        // before the variable is reassigned, because otherwise unbind could only reach the last
        // one.
        View view1 = Utils.findRequiredView(view, R.id.llyt_index_history, "method 'onViewClicked'");
        actionView1 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.llyt_index_download_list, "method 'onViewClicked'");
        actionView2 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.llyt_index_xunlei_movie, "method 'onViewClicked'");
        actionView3 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.llyt_index_prevue, "method 'onViewClicked'");
        actionView4 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.llyt_index_about, "method 'onViewClicked'");
        actionView5 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.llyt_index_add_web, "method 'onViewClicked'");
        actionView6 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * Clears the fragment reference before anything else, so a repeat call hits the guard and
     * throws instead of dereferencing fields that are already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // After this the fragment's bound fields read as null. Any code that runs after unbind
        // must not use them.
        target.tvDesc = null;
        target.tablayout = null;
        target.viewpager = null;
        target.coordinatorLayout = null;
        target.nestedScrollView = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // fragment. Nulling the fields then releases the views themselves.
        searchLayoutView.setOnClickListener(null);
        this.searchLayoutView = null;
        actionView1.setOnClickListener(null);
        this.actionView1 = null;
        actionView2.setOnClickListener(null);
        this.actionView2 = null;
        actionView3.setOnClickListener(null);
        this.actionView3 = null;
        actionView4.setOnClickListener(null);
        this.actionView4 = null;
        actionView5.setOnClickListener(null);
        this.actionView5 = null;
        actionView6.setOnClickListener(null);
        this.actionView6 = null;

    }
}
