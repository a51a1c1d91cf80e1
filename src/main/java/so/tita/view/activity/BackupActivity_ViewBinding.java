/*
 * Connects the views of an inflated BackupActivity layout to that activity. The constructor looks
 * each view up by id in the source view and stores some of them on the activity. Clicks on seven
 * of them go through a debouncing listener to the activity's one onViewClicked handler. Those
 * seven views are also kept here so that unbind can detach their listeners. unbind may run only
 * once after the constructor, because a second call finds the target cleared and throws.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class BackupActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that null is what marks
     * the binding as cleared.
     */
    public BackupActivity target;
    /**
     * Each clickable view is kept only so unbind can remove the listener installed on it; every
     * field is named after the id of its view.
     */
    public View view2131296918;
    public View view2131296996;
    public View view2131296920;
    public View view2131296998;
    public View view2131296919;
    public View view2131296997;
    public View view2131296510;
    
    @UiThread
    public BackupActivity_ViewBinding(final BackupActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, 2131296510, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, 2131296510, "field 'ivBack'", ImageView.class);
        this.view2131296510 = view;
        // DebouncingOnClickListener ignores a click that comes too soon after one it has handled,
        // so a double tap reaches onViewClicked once; each listener passes the tapped view v to
        // the same handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296918, "field 'tvBackupLocal' and method 'onViewClicked'");
        // castView fails with the quoted field name if the found view is not a TextView; the view
        // itself is kept in the field below so unbind can reach it.
        TextView tvBackupLocal = Utils.castView(view, 2131296918, "field 'tvBackupLocal'", TextView.class);
        this.view2131296918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296996, "field 'tvRestoreLocal' and method 'onViewClicked'");
        TextView tvRestoreLocal = Utils.castView(view, 2131296996, "field 'tvRestoreLocal'", TextView.class);
        this.view2131296996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296920, "field 'tvBackupWebdav' and method 'onViewClicked'");
        TextView tvBackupWebdav = Utils.castView(view, 2131296920, "field 'tvBackupWebdav'", TextView.class);
        this.view2131296920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296998, "field 'tvRestoreWebdav' and method 'onViewClicked'");
        TextView tvRestoreWebdav = Utils.castView(view, 2131296998, "field 'tvRestoreWebdav'", TextView.class);
        this.view2131296998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296919, "field 'tvBackupTransfer' and method 'onViewClicked'");
        TextView tvBackupTransfer = Utils.castView(view, 2131296919, "field 'tvBackupTransfer'", TextView.class);
        this.view2131296919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296997, "field 'tvRestoreTransfer' and method 'onViewClicked'");
        TextView tvRestoreTransfer = Utils.castView(view, 2131296997, "field 'tvRestoreTransfer'", TextView.class);
        this.view2131296997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and type-checked in one step; the ones stored on
        // the activity are cleared again in unbind.
        target.flytBanner = Utils.findRequiredViewAsType(source, 2131296478, "field 'flytBanner'", FrameLayout.class);
        AppBarLayout appBar = Utils.findRequiredViewAsType(source, 2131296341, "field 'appBar'", AppBarLayout.class);
        target.tvPathWebsource = Utils.findRequiredViewAsType(source, 2131296985, "field 'tvPathWebsource'", TextView.class);
        target.tvPathFindweb = Utils.findRequiredViewAsType(source, 2131296984, "field 'tvPathFindweb'", TextView.class);
        target.tvPathCollection = Utils.findRequiredViewAsType(source, 2131296983, "field 'tvPathCollection'", TextView.class);
        target.tvPathApi = Utils.findRequiredViewAsType(source, 2131296982, "field 'tvPathApi'", TextView.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        // Copies the target to a local so its fields can still be cleared after the member has
        // been set to null.
        BackupActivity target = this.target;
        // A null target means unbind already ran, so the second call throws instead of touching
        // view fields that are null by then.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBack = null;
        target.flytBanner = null;
        target.tvPathWebsource = null;
        target.tvPathFindweb = null;
        target.tvPathCollection = null;
        target.tvPathApi = null;
        // Each listener is removed before its reference is dropped, so the view no longer holds a
        // click listener that reaches the activity.
        this.view2131296997.setOnClickListener(null);
        this.view2131296997 = null;
        this.view2131296919.setOnClickListener(null);
        this.view2131296919 = null;
        this.view2131296998.setOnClickListener(null);
        this.view2131296998 = null;
        this.view2131296920.setOnClickListener(null);
        this.view2131296920 = null;
        this.view2131296996.setOnClickListener(null);
        this.view2131296996 = null;
        this.view2131296918.setOnClickListener(null);
        this.view2131296918 = null;
        this.view2131296510.setOnClickListener(null);
        this.view2131296510 = null;
    }
}
