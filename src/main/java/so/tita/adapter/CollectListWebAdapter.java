/*
 * Shows saved web sites in a RecyclerView and handles taps and long presses on each row. Rows are
 * inflated from item_collect_list and bound through ViewHolder. onBindViewHolder fills the title
 * and URL and opens a page on tap. A long press goes to ItemLongClickListener, which reaches back
 * into dataList, context and listener to delete the row.
 */
package so.tita.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.DialogContract;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TextBuilder;
import app.tita.UrlUtils;
import so.tita.data.sql.WebCollectData;

public class CollectListWebAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract {

    /**
     * The adapter's own copy of the entries; the delete listeners remove from it directly by
     * position.
     */
    public List<WebCollectData> dataList = new ArrayList<>();

    public Context context;
    public ItemActionListener listener;

    public CollectListWebAdapter(Context context, List<WebCollectData> list, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;

        // A null or empty list leaves dataList empty; otherwise the elements are copied, so later
        // removals here leave the caller's list unchanged.
        if (list != null && !list.isEmpty()) {
            dataList.clear();
            dataList.addAll(list);
        }

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WebCollectData data = dataList.get(position);
        // A null or empty site name shows the URL as the title; otherwise VIP entries get a
        // prefix, so a VIP site named News shows "[ VIP解析 ] - News".
        if (TextUtils.isEmpty(data.getSiteName())) {
            ((ViewHolder) holder).tvTitle.setText(data.getSiteUrl());
        } else {
            ((ViewHolder) holder).tvTitle.setText((data.isVip() ? "[ VIP解析 ] - " : "") + data.getSiteName());
        }

        // A formatting failure logs and shows the raw URL instead.
        try {
            ((ViewHolder) holder).tvUrl.setText(UrlUtils.formatUrl(data.getSiteUrl()));
        } catch (Exception e) {
            e.printStackTrace();
            ((ViewHolder) holder).tvUrl.setText(data.getSiteUrl());
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP sites always open through openWebAgent; for others the saved web_type_def
                // setting decides: 0 uses openWebAgentWithFlag, and any other value uses
                // openWebX5Options.
                if (data.isVip()) {
                    ActivityNavigator.openWebAgent(context, data.getSiteUrl());
                } else if (PrefsHelper.getInt("web_type_def") == 0) {
                    ActivityNavigator.openWebAgentWithFlag(context, data.getSiteUrl(), true);
                } else {
                    ActivityNavigator.openWebX5Options(context, data.getSiteUrl(), true, true);
                }

            }
        });


        // The position is fixed at bind time; after a delete, notifyDataSetChanged rebinds the
        // visible rows, so each new listener gets the row's current index.
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, data, position));


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        @BindView(R.id.tvUrl)
        public TextView tvUrl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_collect_list, parent, false));
    }

    public interface ItemActionListener {

    }
}
