/*
 * Looks up the dialog's views in the source view. Four of them are stored on the dialog's fields,
 * and eleven layouts each get a debouncing click listener that calls the dialog's onViewClicked
 * with the clicked view. unbind clears those fields and listeners and may run only once: a second
 * call throws.
 */
package so.tita.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.tita.R;

/**
 * Binds the three state icons of DialogWebviewSet and routes the clicks of its eleven items to
 * onViewClicked.
 */
public class DialogWebviewSet_ViewBinding implements Unbinder {
    public DialogWebviewSet target;

    public View[] clickViews;

    @UiThread
    public DialogWebviewSet_ViewBinding(final DialogWebviewSet target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the string names the field in that failure message.
        target.ivAdb = Utils.findRequiredViewAsType(source, R.id.iv_ad_black, "field 'ivAdb'", ImageView.class);
        target.ivNoPic = Utils.findRequiredViewAsType(source, R.id.iv_no_pic, "field 'ivNoPic'", ImageView.class);
        target.ivTrace = Utils.findRequiredViewAsType(source, R.id.iv_trace, "field 'ivTrace'", ImageView.class);
        target.llytChaneWeb = Utils.findRequiredViewAsType(source, R.id.llyt_change_web, "field 'llytChaneWeb'", LinearLayout.class);

        // llyt_change_web is both stored as a field above and given a click listener here, so its
        // id appears twice.
        int[] ids = {R.id.llyt_change_web, R.id.llyt_reload, R.id.llyt_back, R.id.llyt_no_pic, R.id.llyt_ad_black,
                R.id.llyt_add_shortcut, R.id.llyt_share, R.id.llyt_collect, R.id.llyt_trace, R.id.llyt_settings, R.id.llyt_cancel};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogWebviewSet target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.ivAdb = null;
        target.ivNoPic = null;
        target.ivTrace = null;
        target.llytChaneWeb = null;

        // Each anonymous listener captures the dialog, so removing the listeners stops the views
        // from holding on to it.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
