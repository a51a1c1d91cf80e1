/*
 * Binds each web-history entry to a row that shows the page name over its address, and forwards
 * row taps and delete taps to the callback. The list is held by reference. update replaces it and
 * removeItem drops one entry, each followed by a full redraw, and a null list shows no rows.
 */
package so.tita.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.tita.R;
import app.tita.TextBuilder;
import so.tita.data.sql.WebHistoryData;

/**
 * Adapter for the web browsing history: page name and address per row; a tap reopens the page
 * and the delete word removes the row. It keeps the list it is given, so the owner sees
 * removals in its own list.
 */
public class HistoryListWebAdapter extends RecyclerView.Adapter<HistoryListWebAdapter.ViewHolder> {

    public Context context;
    public List<WebHistoryData> dataList;
    public HistoryListWebAdapterCallback callback;

    public HistoryListWebAdapter(Context context, List<WebHistoryData> list, HistoryListWebAdapterCallback callback) {
        this.context = context;
        this.dataList = list;
        this.callback = callback;
    }

    public void update(List<WebHistoryData> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index into the current list, as remove throws otherwise; the
     * position from onClearItem fits here while the list is unchanged.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final WebHistoryData item = dataList.get(position);
        // This reuses the watch-history layout, so the title view holds the site name and the info
        // view holds the URL.
        holder.tvTitle.setText(item.getSiteName());
        holder.tvInfo.setText(item.getSiteUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(item);
            }
        });
        holder.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so removals since binding do
                // not shift it; it is -1 (RecyclerView.NO_POSITION) while the row has no adapter
                // position.
                callback.onClearItem(holder.getAdapterPosition(), item);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvInfo;
        public TextView tvClear;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvInfo = view.findViewById(R.id.tv_info);
            tvClear = view.findViewById(R.id.tv_clear);
        }
    }

    public interface HistoryListWebAdapterCallback {
        /**
         * Gets the tap-time position, which fits removeItem, along with the entry itself.
         */
        void onClearItem(int position, WebHistoryData item);

        void onItemClick(WebHistoryData item);
    }
}
