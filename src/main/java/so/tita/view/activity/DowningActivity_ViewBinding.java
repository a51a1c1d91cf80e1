/*
 * Looks up five views by id in a given root view and stores them in fields of a DowningActivity,
 * then clears those fields on unbind. The constructor must run before unbind, and unbind works
 * only once per binding.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import app.tita.R;

public class DowningActivity_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can reach the activity's fields; it becomes null once unbind has run.
     */
    public DowningActivity target;

    @UiThread
    public DowningActivity_ViewBinding(DowningActivity downingActivity, View view) {
        this.target = downingActivity;
        // Looks up each id and casts the view to the given class, failing if the view is absent;
        // the quoted text names the field in that error.
        downingActivity.rvContent = Utils.findRequiredViewAsType(view, R.id.rvDowning, "field 'rvContent'", RecyclerView.class);
        downingActivity.flytBanner = Utils.findRequiredViewAsType(view, R.id.flytDowning, "field 'flytBanner'", FrameLayout.class);
        downingActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        downingActivity.llytEmpty = Utils.findRequiredViewAsType(view, R.id.llytEmpty, "field 'llytEmpty'", LinearLayout.class);
        downingActivity.imgAddMore = Utils.findRequiredViewAsType(view, R.id.imgAddMore, "field 'imgAddMore'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        DowningActivity downingActivity = this.target;
        if (downingActivity != null) {
            // Clearing the target first makes any later unbind call reach the exception below.
            this.target = null;
            downingActivity.rvContent = null;
            downingActivity.flytBanner = null;
            downingActivity.toolbar = null;
            downingActivity.llytEmpty = null;
            downingActivity.imgAddMore = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
