/*
 * Stores WebTestActivity's views, looked up by id in the inflated layout, and clears them again.
 * It also routes taps on the retry layout to onViewClicked. The constructor needs the layout
 * already in place, and unbind may run only once.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;

public class WebTestActivity_ViewBinding implements Unbinder {
    public WebTestActivity target;

    /**
     * Kept so unbind can still remove the click listener after the activity's fields are cleared.
     */
    public View retryView;

    @UiThread
    public WebTestActivity_ViewBinding(final WebTestActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so layout
        // mismatches show up when the screen is created.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_search_results, "field 'rvContent'", RecyclerView.class);
        target.flytBanner = Utils.findRequiredViewAsType(source, R.id.fl_online_banner, "field 'flytBanner'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.vrn_toolbar, "field 'toolbar'", Toolbar.class);
        target.pbAll = Utils.findRequiredViewAsType(source, R.id.pb_all, "field 'pbAll'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.llyt_all_retry, "field 'llytAllRetry' and method 'onViewClicked'");
        target.llytAllRetry = Utils.castView(view, R.id.llyt_all_retry, "field 'llytAllRetry'", LinearLayout.class);
        retryView = view;
        // The debouncing listener drops rapid repeat taps, so one tap starts one retry request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvErrTxt = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebTestActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.flytBanner = null;
        target.toolbar = null;
        target.pbAll = null;
        target.llytAllRetry = null;
        target.tvErrTxt = null;

        // With the listener removed, the retry view no longer calls into the activity.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
