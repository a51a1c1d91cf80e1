/*
 * Connects DialogOperateBackup's annotated fields and its click handler to views found under a
 * given root view, and undoes that in unbind. The constructor looks up each view by id and casts
 * the text views into the target's fields. It gives tv_1 to tv_4 and cancel a debouncing click
 * listener that forwards to onViewClicked. unbind can succeed only once, and it clears the
 * target's fields before removing the listeners in reverse order.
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

public class DialogOperateBackup_ViewBinding implements Unbinder {

    /**
     * The target is held until unbind, and a null value afterwards marks the bindings as cleared.
     */
    public DialogOperateBackup target;

    /**
     * Each clickable view is kept here so that unbind can remove its listener after the target's
     * fields are nulled.
     */
    public View tv1Click;
    public View tv2Click;
    public View tv3Click;
    public View tv4Click;
    public View cancelClick;

    @UiThread
    public DialogOperateBackup_ViewBinding(DialogOperateBackup target, final View source) {
        this.target = target;

        // The findRequiredView calls throw if the id is absent under source, and the quoted text
        // names the field or method that needed it.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View tv1 = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(tv1, R.id.tv_1, "field 'tv1'", TextView.class);
        tv1Click = tv1;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a rapid double tap reaches onViewClicked once.
        tv1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tv2 = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(tv2, R.id.tv_2, "field 'tv2'", TextView.class);
        tv2Click = tv2;
        tv2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tv3 = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(tv3, R.id.tv_3, "field 'tv3'", TextView.class);
        tv3Click = tv3;
        tv3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tv4 = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
        target.tv4 = Utils.castView(tv4, R.id.tv_4, "field 'tv4'", TextView.class);
        tv4Click = tv4;
        tv4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // cancel has no field on the target, so it is only looked up and wired, not cast.
        View cancel = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        cancelClick = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogOperateBackup target = this.target;
        // A second unbind fails here instead of dereferencing click views that were already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;

        // Removing the listeners stops these views from holding the anonymous listeners that
        // reference the target.
        cancelClick.setOnClickListener(null);
        cancelClick = null;
        tv4Click.setOnClickListener(null);
        tv4Click = null;
        tv3Click.setOnClickListener(null);
        tv3Click = null;
        tv2Click.setOnClickListener(null);
        tv2Click = null;
        tv1Click.setOnClickListener(null);
        tv1Click = null;
    }
}
