/*
 * Binds IndexPageFragment's fields and clicks to its inflated layout and clears them again in
 * unbind. The required lookups throw when a view id is absent, so the progress bar and retry
 * layout lookups also check that the layout has those views with those types. A click on the retry
 * view reloads the page through loadPage(true), and calling unbind a second time throws.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;
import so.tita.common.view.RecyclerFragment_ViewBinding;

public class IndexPageFragment_ViewBinding extends RecyclerFragment_ViewBinding {
    public IndexPageFragment target;
    /**
     * Kept so unbind can remove the click listener.
     */
    public View viewRetry;

    @UiThread
    public IndexPageFragment_ViewBinding(IndexPageFragment target, View view) {
        super(target, view);
        this.target = target;
        ProgressBar viewProgress = Utils.findRequiredViewAsType(view, R.id.viewProgress, "field 'viewProgress'", ProgressBar.class);
        View retryView = Utils.findRequiredView(view, R.id.viewRetry, "field 'viewRetry' and method 'onViewClicked'");
        LinearLayout retryLayout = Utils.castView(retryView, R.id.viewRetry, "field 'viewRetry'", LinearLayout.class);
        viewRetry = retryView;
        // The debouncing listener drops a second click arriving right after the first, so one tap
        // starts one reload.
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                if (v.getId() == R.id.viewRetry) {
                    target.loadPage(true);
                }
            }
        });
        target.layoutIngRetry = Utils.findRequiredViewAsType(view, R.id.layout_loading_retry, "field 'layoutIngRetry'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local because the field is cleared before the target's view fields are
        // reset.
        IndexPageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layoutIngRetry = null;
            viewRetry.setOnClickListener(null);
            viewRetry = null;
            // The parent bindings are cleared last, after this class's own.
            super.unbind();
        }
    }
}
