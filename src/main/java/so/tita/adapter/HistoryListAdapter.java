/*
 * Binds each watch-history entry to a row and forwards row taps and delete taps to the callback,
 * which decides what to open or remove. The list is held by reference rather than copied. update
 * swaps in a new list and removeItem drops one entry, and both redraw every row. A null list shows
 * no rows.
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
import so.tita.data.sql.VideoHistoryData;

/**
 * Adapter for the video watch history: title, site and last episode per row; a tap reopens the
 * video and the delete word removes the row. It keeps the list it is given, so the owner sees
 * removals in its own list.
 */
public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {

    public Context context;
    public List<VideoHistoryData> dataList;
    public HistoryListAdapterCallback callback;

    public HistoryListAdapter(Context context, List<VideoHistoryData> list, HistoryListAdapterCallback callback) {
        this.context = context;
        this.dataList = list;
        this.callback = callback;
    }

    public void update(List<VideoHistoryData> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index into the current list; otherwise remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final VideoHistoryData item = dataList.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Site name and last episode are joined by two spaces, and a null value prints as the text
        // null.
        holder.tvInfo.setText(item.getSiteName() + "  " + item.getLastEpisode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(item);
            }
        });
        holder.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at tap time rather than at bind
                // time, so earlier removals do not shift it; it is -1 (RecyclerView.NO_POSITION)
                // while the row has no adapter position.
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

    public interface HistoryListAdapterCallback {
        void onClearItem(int position, VideoHistoryData item);

        void onItemClick(VideoHistoryData item);
    }
}
