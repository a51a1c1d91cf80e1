/*
 * A RecyclerView adapter that shows each VipApiData entry as a row with its name and API, and
 * colours the row whose API equals currentApi. Row clicks, delete-icon clicks and edit-icon clicks
 * do nothing until changeListener is set. That listener is cast to ApiSaveCallback, whose
 * this$0.val$activity gives the host activity. A row click makes its API current, both in
 * C.currentVipApi and in preferences, then finishes the activity. Delete opens a confirm dialog
 * that hands the callback and API to SendConfirmClickListener, and edit calls
 * VipApiEditActivity.showEditDialog.
 */
package so.tita.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.tita.C;
import app.tita.R;
import so.tita.data.sql.VipApiData;
import app.tita.PrefsHelper;
import app.tita.SendConfirmClickListener;
import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.VipApiEditActivity.LoadCallback.ApiSaveCallback;
import app.tita.DialogContract;

public class VipApiEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract {

    public List<VipApiData> apiList;
    public Context context;
    /**
     * Set once in the constructor and compared with each item's API during binding to choose the
     * highlight colours.
     */
    public String currentApi;

    public VipApiEditAdapter(Context context, List<VipApiData> apiList, String currentApi) {
        this.apiList = apiList;
        this.context = context;
        this.currentApi = currentApi;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_vip_api_edit, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind is attempted against it.
        return apiList == null ? 0 : apiList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder n, int i) {
        // The item is captured per bind, so each new bind replaces the listeners and a recycled
        // holder always acts on its current row.
        final VipApiData item = apiList.get(i);
        n.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SourceChangeListener listener = VipApiEditAdapter.this.changeListener;
                if (listener != null) {
                    item.getName();
                    String api = item.getApi();
                    // The listener is the activity's callback; switch the API and close its activity
                    ApiSaveCallback callback = (ApiSaveCallback) listener;
                    Toast.makeText(VipApiEditActivity.getContext(callback.this$0.val$activity),
                            "\u5df2\u5207\u6362\u89e3\u6790\u63a5\u53e3", Toast.LENGTH_LONG).show();
                    // The choice is stored in memory and under the preference key
                    // "current_vip_api", so both hold the same API.
                    C.currentVipApi = api;
                    PrefsHelper.put("current_vip_api", (Object) api);
                    ((Activity) callback.this$0.val$activity).finish();
                }
            }
        });
        ((ViewHolder) n).ivDelSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SourceChangeListener listener = VipApiEditAdapter.this.changeListener;
                if (listener != null) {
                    String name = item.getName();
                    String api = item.getApi();
                    ApiSaveCallback callback = (ApiSaveCallback) listener;
                    Dialog dialog = new AlertDialog.Builder(VipApiEditActivity.getContext(callback.this$0.val$activity))
                            .setTitle("\u5220\u9664").setMessage(name)
                            .setPositiveButton("\u5220\u9664", new SendConfirmClickListener(callback, api))
                            .setNegativeButton("\u53d6\u6d88", null).create();
                    // A tap outside the dialog dismisses it without deleting, the same as the
                    // negative button.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }
        });
        ((ViewHolder) n).ivEditSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SourceChangeListener listener = VipApiEditAdapter.this.changeListener;
                if (listener != null) {
                    String name = item.getName();
                    String api = item.getApi();
                    // The row's current API and name are passed in to prefill the edit dialog.
                    VipApiEditActivity.showEditDialog(((ApiSaveCallback) listener).this$0.val$activity, api, name);
                }
            }
        });
        ((ViewHolder) n).tvApi.setText(item.getApi());
        ((ViewHolder) n).tvName.setText(item.getName());
        // equals is called on the item's API, so that API must be non-null, while a null
        // currentApi simply matches no row. For example, with currentApi "a", the row whose API is
        // "a" gets third_color on both texts, and every other row gets main_text_color for the
        // name and main_text_light_color for the API.
        if (item.getApi().equals(currentApi)) {
            ((ViewHolder) n).tvName.setTextColor(context.getResources().getColor(R.color.third_color));
            ((ViewHolder) n).tvApi.setTextColor(context.getResources().getColor(R.color.third_color));
        } else {
            ((ViewHolder) n).tvName.setTextColor(context.getResources().getColor(R.color.main_text_color));
            ((ViewHolder) n).tvApi.setTextColor(context.getResources().getColor(R.color.main_text_light_color));
        }
    }

    /**
     * ButterKnife.bind fills the four annotated fields from the inflated item_vip_api_edit layout
     * when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_del_source)
        public ImageView ivDelSource;
        @BindView(R.id.iv_edit_source)
        public ImageView ivEditSource;
        @BindView(R.id.tv_api)
        public TextView tvApi;
        @BindView(R.id.tv_name)
        public TextView tvName;

        public ViewHolder(View n){
            super(n);
            ButterKnife.bind(this, n);

        }
    }

    /**
     * It is null until assigned from outside this adapter, and every click handler checks it
     * first.
     */
    public SourceChangeListener changeListener;

    /**
     * The interface is empty, and the click handlers rely only on the listener also being an
     * ApiSaveCallback.
     */
    public interface SourceChangeListener {
    }
}
