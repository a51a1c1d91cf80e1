/*
 * Binds the four view fields of a SiteListAdapter.ViewHolder to children of the site row: the site
 * title, the content block, the ad block and the ad text. unbind nulls them again. Each lookup
 * throws if the id is missing or the view is of another type.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class SiteListAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SiteListAdapter.ViewHolder holder;

    @UiThread
    public SiteListAdapter$ViewHolder_ViewBinding(SiteListAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
        holder.rlytContent = Utils.findRequiredViewAsType(source, R.id.rlyt_content, "field \'rlytContent\'", RelativeLayout.class);
        holder.llytAd = Utils.findRequiredViewAsType(source, R.id.llyt_ad, "field \'llytAd\'", LinearLayout.class);
        holder.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field \'tvAd\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SiteListAdapter.ViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing holder first makes any later unbind call throw instead of running twice.
        holder = null;

        target.tvTitle = null;
        target.rlytContent = null;
        target.llytAd = null;
        target.tvAd = null;
    }
}
