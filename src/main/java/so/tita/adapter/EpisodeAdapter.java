/*
 * Shows the downloaded episodes in a RecyclerView, one item per entry in downloadedEpisodes. It
 * highlights the selected position and, in edit mode, marks a set of picked positions. Callers
 * supply data through the constructor or setData, move the selection with setSelectedPosition or
 * selectEpisodeByCount, and toggle edit mode; each of these redraws the whole list. A tap either
 * toggles a position in selectedEpisodes (edit mode) or notifies the listener and, unless locked,
 * moves the selection. The locked flag chooses both the item layout and the set of highlight
 * backgrounds.
 */
package so.tita.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * downloadedEpisodes drives the item count and binding; episodes is only stored so that it can
     * be handed to the listener on a click.
     */
    public List<EpisodeParcel> downloadedEpisodes = new ArrayList<>();
    public List<EpisodeParcel> episodes = new ArrayList<>();
    public Context context;
    /**
     * 当前选中的位置 默认为0
     */
    public int selectedPosition = 0;
    public EpisodeAdapter.OnEpisodeSelectListener listener;
    /**
     * When true, clicks still reach the listener but do not move the selection, and a different
     * layout and background set is used.
     */
    public boolean locked;
    public boolean editMode;
    /**
     * Keys are adapter positions, so each pick refers to a slot in downloadedEpisodes; tapping a
     * picked position again removes it.
     */
    public HashMap<Integer, EpisodeParcel> selectedEpisodes = new HashMap<>();

    public EpisodeAdapter(Context context, List<EpisodeParcel> downloadEpisodeList,List<EpisodeParcel> episodeList, boolean locked) {
        this.context = context;
        this.locked = locked;
        // A null or empty list leaves the initial empty list in place instead of replacing it.
        if (downloadEpisodeList != null && !downloadEpisodeList.isEmpty()) {
            downloadedEpisodes.clear();
            downloadedEpisodes.addAll(downloadEpisodeList);
        }
        if (episodeList != null && !episodeList.isEmpty()) {
            episodes.clear();
            episodes.addAll(episodeList);
        }

    }

    /**
     * 用于指定选中某个item
     */
    public EpisodeAdapter setSelectedPosition(int position) {
        // Out-of-range positions, including every position when the list is empty, are ignored.
        // Passing the already selected position also skips the redraw.
        if (position >= 0 && position < getItemCount()) {
            if (selectedPosition != position) {
                selectedPosition = position;
                EpisodeParcel tempEpisode = downloadedEpisodes.get(position);
                notifyDataSetChanged();
            }
        }
        return this;
    }

    /**
     * 传入指定的集数，
     * 根据数据刷新布局
     */
    public EpisodeAdapter selectEpisodeByCount(String episodeCount) {
        // Compares the count string of each downloaded episode and takes the first match; for
        // counts "1","2","3" and input "2", selectedPosition becomes 1. If nothing matches, the
        // selection stays but the list is still redrawn.
        if (!TextUtils.isEmpty(episodeCount) && downloadedEpisodes != null && !downloadedEpisodes.isEmpty()) {
            for (int i = 0; i < downloadedEpisodes.size(); i++) {
                if (episodeCount.equals(downloadedEpisodes.get(i).getCount())) {
                    selectedPosition = i;
                    EpisodeParcel tempEpisode = downloadedEpisodes.get(selectedPosition);
                    break;
                }
            }
            notifyDataSetChanged();
        }
        return this;
    }

    public EpisodeAdapter setData(List<EpisodeParcel> downloadedList, List<EpisodeParcel> newEpisodeList) {
        // A null or empty downloaded list makes the whole call do nothing, including
        // newEpisodeList, so episodes is replaced only together with a non-empty downloaded list.
        // selectedPosition is not reset here.
        if (downloadedList != null && !downloadedList.isEmpty()) {
            downloadedEpisodes.clear();
            downloadedEpisodes.addAll(downloadedList);
            EpisodeParcel tempEpisode;
            if (selectedPosition < downloadedEpisodes.size()) {
                tempEpisode = downloadedEpisodes.get(selectedPosition);
            }
            if (newEpisodeList != null && !newEpisodeList.isEmpty()) {
                episodes.clear();
                episodes.addAll(newEpisodeList);
            }
            notifyDataSetChanged();
        }
        return this;
    }

    public EpisodeAdapter setEditMode(boolean isEditMode, int position) {
        // Entering or leaving edit mode always starts from an empty pick set; on entry, the given
        // position is pre-picked when it is below the list size.
        selectedEpisodes.clear();
        editMode = isEditMode;
        if (isEditMode && position < downloadedEpisodes.size()){
            selectedEpisodes.put(position,downloadedEpisodes.get(position));
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        return downloadedEpisodes == null ? 0 : downloadedEpisodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The click handlers below capture this bind-time position; the full notifyDataSetChanged
        // calls rebind every visible item, refreshing that capture.
        final EpisodeParcel episode = downloadedEpisodes.get(position);

        ((ViewHolder) holder).tvEpisode.setText(episode.getCount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap only toggles this position in selectedEpisodes and never
                // reaches the listener.
                if (editMode) {
                    if(selectedEpisodes.containsKey(position)){
                        selectedEpisodes.remove(position);
                    }else{
                        selectedEpisodes.put(position,episode);
                    }
                    notifyDataSetChanged();
                } else {
                    // Without a listener a normal tap does nothing, not even moving the selection.
                    if (null == listener) {
                        return;
                    }
                    listener.onEpisodeClick(episode, downloadedEpisodes,episodes, position);
                    // The listener is told before the lock check, so locked mode still reports the
                    // tap but leaves the highlight where it was.
                    if (locked) {
                        return;
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is left unconsumed; otherwise it is marked as
                // handled so the click handler does not also run.
                if (null == listener) {
                    return false;
                }
                listener.onEpisodeLongClick(episode, position);
                if (locked) {
                    return true;
                }
                selectedPosition = position;
                notifyDataSetChanged();
                return true;
            }
        });

        // Outside edit mode the flag image is hidden, and the style depends on whether this is the
        // selected position and on locked. The locked branches change only the background, leaving
        // the text color as the layout sets it.
        if (!editMode) {
            ((ViewHolder) holder).ivDownFlag.setVisibility(View.GONE);
            if (selectedPosition == position) {
                if (locked) {
                    ((ViewHolder) holder).tvEpisode.setBackgroundResource(2131230822);
                } else {
                    ((ViewHolder) holder).tvEpisode.setTextColor(ContextCompat.getColor(context, 2131099833));
                    ((ViewHolder) holder).tvEpisode.setBackgroundResource(2131230821);
                }

            } else {
                if (locked) {
                    ((ViewHolder) holder).tvEpisode.setBackgroundResource(2131230820);
                } else {
                    ((ViewHolder) holder).tvEpisode.setTextColor(ContextCompat.getColor(context, 2131100030));
                    ((ViewHolder) holder).tvEpisode.setBackgroundResource(2131230819);
                }
            }
        } else {
            // In edit mode every item gets the plain unselected style, and only the flag image
            // marks picked positions.
            if (selectedEpisodes.containsKey(position)) {
                ((ViewHolder) holder).ivDownFlag.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).ivDownFlag.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tvEpisode.setTextColor(ContextCompat.getColor(context, 2131100030));
            ((ViewHolder) holder).tvEpisode.setBackgroundResource(2131230819);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // locked is read when each holder is created, so changing it later does not swap the
        // layout of holders that already exist.
        if (locked) {
            view = LayoutInflater.from(parent.getContext()).inflate(2131492983, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(2131492981, parent, false);
        }
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_episode)
        public TextView tvEpisode;
        @BindView(R.id.iv_down_flag)
        public ImageView ivDownFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvEpisode and ivDownFlag from itemView; both views must exist in either item
            // layout, otherwise the binding throws.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * index is the adapter position in downloadedEpisodes, and the two lists passed on a click are
     * the adapter's own list fields, not copies.
     */
    public interface OnEpisodeSelectListener {
        void onEpisodeClick(EpisodeParcel episode, List<EpisodeParcel> downloadedEpisodeList,List<EpisodeParcel> episodeInfoList, int index);

        void onEpisodeLongClick(EpisodeParcel episode, int index);

    }
}
