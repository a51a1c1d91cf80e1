/*
 * Connects the views of the dialog layout to DialogAddApi and undoes that link. The constructor
 * finds six required views, checks their types, and gives each one a debouncing click listener
 * that forwards to onViewClicked. Each view is kept in a field so that unbind can remove its
 * listener later.
 */
package so.tita.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;

public class DialogAddApi_ViewBinding implements Unbinder {
    /**
     * This field stays set until unbind. Its null value marks the bindings as already cleared.
     */
    public DialogAddApi target;

    public View urlView;
    public View jsonView;
    public View netView;
    public View delAllView;
    public View cancelView;
    public View clearView;

    /**
     * The constructor sets view listeners, so it must run on the UI thread.
     */
    @UiThread
    public DialogAddApi_ViewBinding(final DialogAddApi target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error thrown when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.tvAddUrl, "field 'tvAddUrl' and method 'onViewClicked'");
        // Only tvAddUrl is stored on the target. The other casts below only check the type, and
        // their locals are not used.
        target.tvAddUrl = Utils.castView(view, R.id.tvAddUrl, "field 'tvAddUrl'", TextView.class);
        urlView = view;
        // The debouncing listener ignores a second click that comes quickly after the first, so
        // one tap cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddJson, "field 'tvAddJson' and method 'onViewClicked'");
        TextView tvAddJson = Utils.castView(view, R.id.tvAddJson, "field 'tvAddJson'", TextView.class);
        jsonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddNet, "field 'tvAddNet' and method 'onViewClicked'");
        TextView tvAddNet = Utils.castView(view, R.id.tvAddNet, "field 'tvAddNet'", TextView.class);
        netView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelAll, "field 'tvDelAll' and method 'onViewClicked'");
        TextView tvDelAll = Utils.castView(view, R.id.tvDelAll, "field 'tvDelAll'", TextView.class);
        delAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        TextView tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvClear has only a click binding, so it is not cast to a type and keeps the plain View.
        view = Utils.findRequiredView(source, R.id.tvClear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call to unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the listeners, so a repeat call fails at the check above
        // instead of at a null view.
        target = null;

        // Removing each listener and clearing each field drops the references from the views to
        // this binding and the dialog.
        urlView.setOnClickListener(null);
        urlView = null;
        jsonView.setOnClickListener(null);
        jsonView = null;
        netView.setOnClickListener(null);
        netView = null;
        delAllView.setOnClickListener(null);
        delAllView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
