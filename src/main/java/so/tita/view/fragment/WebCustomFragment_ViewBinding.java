/*
 * Binds a fragment's content list, delete button and retry layout from its inflated view and gives
 * the delete button a confirmation dialog. The constructor sets the fields and the click listener,
 * and unbind clears them. Unbind may run only once per binding.
 */
package so.tita.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import app.tita.ClearCollectionListener;
import app.tita.ClearDisabledSitesListener;

public class WebCustomFragment_ViewBinding
        implements Unbinder {
    /**
     * Held until unbind; null here means the bindings are already cleared.
     */
    public WebCustomFragment target;
    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    public View view2131296462;

    @UiThread
    public WebCustomFragment_ViewBinding(WebCustomFragment target, View source) {
        this.target = target;
        target.rvContent = Utils.findRequiredViewAsType(source, 2131296777, "field 'rvContent'", RecyclerView.class);
        // Utils.findRequiredView throws if the id is missing, so a layout without this button
        // fails at bind time.
        View view = Utils.findRequiredView(source, 2131296462, "field 'fabDel' and method 'onViewClicked'");
        target.fabDel = Utils.castView(view, 2131296462, "field 'fabDel'", FloatingActionButton.class);
        this.view2131296462 = view;
        // The debouncing listener drops clicks that come before the previous one has been handled,
        // so one tap cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                if (clicked.getId() == 2131296462) {
                    List list = target.sourceList;
                    // Only offer deletion when there are sources to delete
                    if (list != null && !list.isEmpty()) {
                        // Both clear listeners receive the fragment and act on it. The neutral
                        // button has a null listener, so it only dismisses the dialog.
                        Dialog dialog = new AlertDialog.Builder(target.context)
                                .setTitle("\u5220\u9664")
                                .setMessage("\u8bf7\u5728\u4e0b\u65b9\u9009\u62e9\u5bf9\u5e94\u7684\u7ad9\u6e90\u5220\u9664\u64cd\u4f5c\uff01")
                                .setNegativeButton("\u5220\u5168\u90e8", new ClearCollectionListener(target))
                                .setPositiveButton("\u5220\u7981\u7528", new ClearDisabledSitesListener(target))
                                .setNeutralButton("\u53d6\u6d88", null).create();
                        // Tapping outside the dialog dismisses it without deleting anything.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                }
            }
        });
        target.llytAllRetry = Utils.findRequiredViewAsType(source, 2131296575, "field 'llytAllRetry'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebCustomFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvContent = null;
        target.fabDel = null;
        target.llytAllRetry = null;
        // The listener captures target, so it is detached before the view reference is dropped.
        this.view2131296462.setOnClickListener(null);
        this.view2131296462 = null;
    }
}
