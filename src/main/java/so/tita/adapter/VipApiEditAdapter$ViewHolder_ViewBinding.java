/*
 * Binds the four view fields of a VipApiEditAdapter.ViewHolder to child views of one item view,
 * and clears them again. The constructor stores the holder as the target and fills each field.
 * unbind nulls every field and the target, so a second call throws.
 */
package so.tita.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.tita.R;

public class VipApiEditAdapter$ViewHolder_ViewBinding implements Unbinder {
    public VipApiEditAdapter.ViewHolder target;

    @UiThread
    public VipApiEditAdapter$ViewHolder_ViewBinding(VipApiEditAdapter.ViewHolder n, View v) {
        this.target = n;
        // A missing id or a view of the wrong type makes this lookup fail, and the string names
        // the field in that error.
        n.tvApi = Utils.findRequiredViewAsType(v, R.id.tv_api, "field 'tvApi'", TextView.class);
        n.tvName = Utils.findRequiredViewAsType(v, R.id.tv_name, "field 'tvName'", TextView.class);
        n.ivEditSource = Utils.findRequiredViewAsType(v, R.id.iv_edit_source, "field 'ivEditSource'", ImageView.class);
        n.ivDelSource = Utils.findRequiredViewAsType(v, R.id.iv_del_source, "field 'ivDelSource'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        VipApiEditAdapter.ViewHolder n = this.target;
        if (n != null) {
            this.target = null;
            n.tvApi = null;
            n.tvName = null;
            n.ivEditSource = null;
            n.ivDelSource = null;
            return;
        }
        // The target is null only after an earlier unbind, so repeated unbinding is rejected here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
