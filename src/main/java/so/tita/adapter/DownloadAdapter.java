/*
 * Feeds a RecyclerView with one row per EpisodeParcel, showing its count and link. Tapping a row
 * either hands the episode to the listener or, in multi-select mode, toggles it in
 * selectedEpisodes, keyed by adapter position. Long-pressing passes the episode and position to
 * the listener when one is set. Each selection change redraws the whole list, so row colours
 * follow the selection map.
 */
package so.tita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.tita.R;
import so.tita.data.bean.EpisodeParcel;

/**
 * 下载界面的剧集adapter
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<EpisodeParcel> downloadItems = new ArrayList<>();

    public boolean multiSelect;
    public HashMap<Integer, EpisodeParcel> selectedEpisodes = new HashMap<>();

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the selection on every call. When multi-select is switched on, the row at position
     * becomes the only selected one: setMultiSelect(true, 2) on a 5-item list selects index 2
     * alone, while a position at or past the size selects nothing. Returns this so calls can be
     * chained.
     */
    public DownloadAdapter setMultiSelect(boolean multiSelect, int position) {
        selectedEpisodes.clear();
        this.multiSelect = multiSelect;
        if (multiSelect && position < downloadItems.size()) {
            selectedEpisodes.put(position, downloadItems.get(position));
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return downloadItems == null ? 0 : downloadItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final EpisodeParcel episode = downloadItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvEpisode.setText(episode.getCount());
        viewHolder.tvLink.setText(episode.getLink());

        // The listener captures this bind's position and episode, so keys in selectedEpisodes are
        // positions as of the last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    if (selectedEpisodes.containsKey(position)) {
                        selectedEpisodes.remove(position);
                    } else {
                        selectedEpisodes.put(position, episode);
                    }
                    notifyDataSetChanged();
                } else {
                    if (listener != null) {
                        listener.onClick(episode);
                    }
                }

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(episode, position);
                }
                // Returning true consumes the long press, so the row's click does not also run and
                // untick the row just selected.
                return true;
            }
        });
        // Selected rows in multi-select mode take the primary colour. Every other row is reset to
        // the default colours, which recycled holders need because they may still carry an earlier
        // row's colours.
        if (multiSelect && selectedEpisodes.containsKey(position)) {
            ((ViewHolder) holder).tvEpisode.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
            ((ViewHolder)holder).tvLink.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
        } else {
            ((ViewHolder) holder).tvEpisode.setTextColor(ContextCompat.getColor(context, R.color.font_dui));
            ((ViewHolder)holder).tvLink.setTextColor(ContextCompat.getColor(context, R.color.font_dui_2));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot set to false, so the RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_download, viewGroup, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public interface EpisodeActionListener {
        void onClick(EpisodeParcel episode);
        void onLongClick(EpisodeParcel episode, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvEpisode)
        public TextView tvEpisode;
        @BindView(R.id.tvLink)
        public TextView tvLink;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May stay null; both click handlers check it before calling.
     */
    public EpisodeActionListener listener;
}
