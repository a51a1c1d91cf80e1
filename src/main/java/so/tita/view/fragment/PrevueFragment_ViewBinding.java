/*
 * Binds PrevueFragment's views from the inflated source view on top of the base RecyclerFragment
 * binding. It looks up the retry view, attaches a debouncing click listener that calls
 * startRefresh, and assigns layoutIngRetry. The required lookups fail if a view is missing or has
 * another type. unbind clears these references and the listener before the superclass unbinds.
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

public class PrevueFragment_ViewBinding extends RecyclerFragment_ViewBinding {
    public PrevueFragment fragment;

    public View viewRetry;

    @UiThread
    public PrevueFragment_ViewBinding(final PrevueFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        ProgressBar viewProgress = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'viewProgress'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.tv_des_retry, "field 'viewRetry' and method 'onViewClicked'");
        LinearLayout retryLayout = Utils.castView(view, R.id.tv_des_retry, "field 'viewRetry'", LinearLayout.class);
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Only the retry view's id triggers a refresh.
                switch (clickedView.getId()) {
                    case R.id.tv_des_retry:
                        fragment.startRefresh();
                        break;
                    default:
                        break;
                }
            }
        });
        // The fragment's layoutIngRetry can be used only after this assignment.
        fragment.layoutIngRetry = Utils.findRequiredViewAsType(source, R.id.layout_ing_retry, "field 'layoutIngRetry'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PrevueFragment fragment = this.fragment;
        // A null fragment means unbind already ran, so a second call throws.
        if (fragment != null) {
            this.fragment = null;
            fragment.layoutIngRetry = null;

            // The listener is detached because it holds the fragment.
            viewRetry.setOnClickListener(null);
            viewRetry = null;

            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
