/*
 * Binds the search fragment's views and its sort button when the constructor runs, and clears them
 * again in unbind. The constructor looks up each required view in the source hierarchy and assigns
 * it to a field on the fragment. It also attaches a click handler to the sort button. That handler
 * reads the stored sort type and shows a four-item dialog whose choice goes to a SortTypeListener.
 * Call unbind once after binding; a second call throws.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.SortTypeListener;

public class TitaSoFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can detach the click listener it set.
     */
    public View sortView;
    public TitaSoFragment target;

    @UiThread
    public TitaSoFragment_ViewBinding(final TitaSoFragment target, View source) {
        // Stored so unbind can detect a repeated call and release the fragment; the click handler
        // uses the final constructor parameter instead.
        this.target = target;

        View view;
        // Each required lookup fails here, at bind time, if the id is missing from the layout or
        // the view has another type.
        target.tvSearchStatus = Utils.findRequiredViewAsType(source, R.id.tv_search_status, "field 'tvSearchStatus'", TextView.class);
        target.flytBanner = Utils.findRequiredViewAsType(source, R.id.flyt_banner, "field 'flytBanner'", FrameLayout.class);
        target.rvEngine = Utils.findRequiredViewAsType(source, R.id.rv_engine, "field 'rvEngine'", RecyclerView.class);
        target.pBar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pBar'", ProgressBar.class);
        Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", ProgressBar.class);
        target.viewRetry = Utils.findRequiredViewAsType(source, R.id.view_retry, "field 'viewRetry'", LinearLayout.class);
        target.layoutIngRetry = Utils.findRequiredViewAsType(source, R.id.layout_ing_retry, "field 'layoutIngRetry'", RelativeLayout.class);
        target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        target.tvRetry2 = Utils.findRequiredViewAsType(source, R.id.tv_retry2, "field 'tvRetry2'", TextView.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        target.llytSearch = Utils.findRequiredViewAsType(source, R.id.llyt_search, "field 'llytSearch'", LinearLayout.class);
        // Fetched as a plain View because only its click behaviour is bound, not a fragment field.
        view = Utils.findRequiredView(source, R.id.btn_sort, "method 'onViewClicked'");
        sortView = view;
        // The debouncing listener drops taps that arrive in quick succession, so repeated taps do
        // not stack several dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                if (clicked.getId() == R.id.btn_sort) {
                    // Values 0 to 3 each select one entry to mark; for example, 2 marks
                    // allCustomFirst, and any other value leaves all four labels unmarked.
                    int sortType = PrefsHelper.getInt("tita_so_sort_type");
                    String onlyRecommended = "\u4ec5\u641c\u63a8\u8350\u6e90\u7ad9\u6e90";
                    String onlyCustom = "\u4ec5\u641c\u81ea\u5b9a\u4e49\u7ad9\u6e90";
                    String allRecommendedFirst = "\u5168\u641c\u63a8\u8350\u6e90\u7f6e\u9876";
                    String allCustomFirst = "\u5168\u641c\u81ea\u5b9a\u4e49\u7f6e\u9876";
                    // the current sort type gets a check mark
                    if (sortType != 0) {
                        if (sortType != 1) {
                            if (sortType != 2) {
                                if (sortType == 3) {
                                    onlyCustom = "\u4ec5\u641c\u81ea\u5b9a\u4e49\u7ad9\u6e90   \u221a";
                                }
                            } else {
                                allCustomFirst = "\u5168\u641c\u81ea\u5b9a\u4e49\u7f6e\u9876   \u221a";
                            }
                        } else {
                            onlyRecommended = "\u4ec5\u641c\u63a8\u8350\u6e90\u7ad9\u6e90   \u221a";
                        }
                    } else {
                        allRecommendedFirst = "\u5168\u641c\u63a8\u8350\u6e90\u7f6e\u9876   \u221a";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(target.context);
                    SortTypeListener listener = new SortTypeListener(target);
                    // The array order puts each label at the index equal to the sort type that
                    // marks it, so with a stored 1 the marked onlyRecommended is item 1.
                    builder.setItems(new String[]{allRecommendedFirst, onlyRecommended, allCustomFirst, onlyCustom}, listener);
                    builder.create().show();
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TitaSoFragment target = this.target;
        // A second unbind, or one after a failed bind, stops here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.tvSearchStatus = null;
        target.flytBanner = null;
        target.rvEngine = null;
        target.pBar = null;
        target.viewRetry = null;
        target.layoutIngRetry = null;
        target.tvRetry = null;
        target.tvRetry2 = null;
        target.tvGroup = null;
        target.llytSearch = null;

        // Removing the listener releases the anonymous handler, which holds the fragment, from the
        // button.
        sortView.setOnClickListener(null);
        sortView = null;
    }
}
