/*
 * Fills fourteen view fields of the fragment from its inflated layout. It then gives each of eight
 * views one debounced click listener, and every listener forwards the clicked view to
 * target.onViewClicked. clickViews keeps those eight views so that unbind() can take the listeners
 * off again. unbind() clears the fields, detaches the listeners and drops the array, and it throws
 * if called a second time.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import app.tita.R;

/**
 * Binds WebviewX5Fragment's views and routes the clicks of its eight buttons to onViewClicked.
 */
public class WebviewX5Fragment_ViewBinding implements Unbinder {
    public WebviewX5Fragment target;

    /**
     * The eight views that got a click listener, in the order of ids; kept only so unbind() can
     * detach them.
     */
    public View[] clickViews;

    @UiThread
    public WebviewX5Fragment_ViewBinding(final WebviewX5Fragment target, View source) {
        this.target = target;

        target.rlytADB = Utils.findRequiredViewAsType(source, R.id.rlyt_adb, "field 'rlytADB'", RelativeLayout.class);
        target.tvADB = Utils.findRequiredViewAsType(source, R.id.tv_adb, "field 'tvADB'", TextView.class);
        target.tvWebUrl = Utils.findRequiredViewAsType(source, R.id.tv_web_url, "field 'tvWebUrl'", TextView.class);
        target.pBar = Utils.findRequiredViewAsType(source, R.id.pBar, "field 'pBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.llytNavigation = Utils.findRequiredViewAsType(source, R.id.llyt_navigation, "field 'llytNavigation'", LinearLayout.class);
        target.rlytWebBack = Utils.findRequiredViewAsType(source, R.id.rlyt_web_back, "field 'rlytWebBack'", RelativeLayout.class);
        target.ivWebBack = Utils.findRequiredViewAsType(source, R.id.iv_web_back, "field 'ivWebBack'", ImageView.class);
        target.rlytWebForward = Utils.findRequiredViewAsType(source, R.id.rlyt_web_forward, "field 'rlytWebForward'", RelativeLayout.class);
        target.ivWebForward = Utils.findRequiredViewAsType(source, R.id.iv_web_forward, "field 'ivWebForward'", ImageView.class);
        target.rlytWebCollect = Utils.findRequiredViewAsType(source, R.id.rlyt_web_collect, "field 'rlytWebCollect'", RelativeLayout.class);
        target.ivWebCollect = Utils.findRequiredViewAsType(source, R.id.iv_web_collect, "field 'ivWebCollect'", ImageView.class);
        target.rlytWebClose = Utils.findRequiredViewAsType(source, R.id.rlyt_web_close, "field 'rlytWebClose'", RelativeLayout.class);
        target.rlytWebSetting = Utils.findRequiredViewAsType(source, R.id.rlyt_web_setting, "field 'rlytWebSetting'", RelativeLayout.class);

        // ivWebMenu is wired for clicks but has no field of its own; every other id here is also
        // bound to a field above.
        int[] ids = {R.id.rlyt_adb, R.id.tv_web_url, R.id.rlyt_web_back, R.id.rlyt_web_forward, R.id.ivWebMenu,
                R.id.rlyt_web_setting, R.id.rlyt_web_collect, R.id.rlyt_web_close};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each click view is looked up again by id, and a missing one throws here with
            // onViewClicked named in the message.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // The debouncing listener drops further clicks until the main thread re-enables them,
            // so a quick double tap reaches onViewClicked once.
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
        WebviewX5Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlytADB = null;
        target.tvADB = null;
        target.tvWebUrl = null;
        target.pBar = null;
        target.webView = null;
        target.llytNavigation = null;
        target.rlytWebBack = null;
        target.ivWebBack = null;
        target.rlytWebForward = null;
        target.ivWebForward = null;
        target.rlytWebCollect = null;
        target.ivWebCollect = null;
        target.rlytWebClose = null;
        target.rlytWebSetting = null;

        // The listeners are removed before the array is dropped, because each anonymous listener
        // captures target and would keep holding it while the views live on.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
