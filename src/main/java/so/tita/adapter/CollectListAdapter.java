/*
 * Shows the user's collected videos, each with its title and site name, from a copy of the list
 * passed in, so later changes to that list do not reach the adapter. A tap routes on the web code:
 * an entry without one opens the detail screen with its id, cover and description, and an entry
 * with one opens that site's episode screen. A long press asks for confirmation, then deletes the
 * collect from storage and drops it from the list; once the list is empty, it tells the collected
 * fragment to show its empty view.
 */
package so.tita.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.R;
import app.tita.TextBuilder;
import app.tita.WebDataManager;
import so.tita.data.sql.VideoCollectData;
import so.tita.view.fragment.CollectedFragment;

/**
 * Adapter for collected videos; a tap opens the video's detail (the Douban detail for a Douban
 * entry, the episode screen of its rule site otherwise) and a long press offers deletion.
 */
public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.ViewHolder> {

    public List<VideoCollectData> dataList = new ArrayList<>();

    public Context context;
    public CollectItemListener listener;

    public CollectListAdapter(Context context, List<VideoCollectData> list, CollectItemListener listener) {
        this.context = context;
        this.listener = listener;
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            dataList.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_collect_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final VideoCollectData data = dataList.get(position);
        holder.tvTitle.setText(data.getTitle());
        holder.tvUrl.setText(data.getSiteName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Douban collect keeps its subject id and has no rule-site code.
                if (TextUtils.isEmpty(data.getWebCode())) {
                    ActivityNavigator.openDetail(context, data.getUrlOrIdReal(), data.getTitle(), data.getCoverUrl(), data.getDesc());
                } else {
                    // The same getUrlOrIdReal value that serves as the detail id above is passed
                    // here as the page address, together with the site code.
                    ActivityNavigator.openEpisode(context, data.getTitle(), data.getUrlOrIdReal(), data.getWebCode());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(context)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WebDataManager.deleteVideoCollectByUrl(data.getUrlOrId());
                                // The entry is removed as an object, not by position, so the entry
                                // bound when the dialog opened is the one that goes even if rows
                                // have shifted since.
                                dataList.remove(data);
                                notifyDataSetChanged();
                                if (dataList.isEmpty()) {
                                    // The listener must be a
                                    // CollectedFragment.CollectedFragmentAdapter or this cast
                                    // throws ClassCastException; the empty view that is switched
                                    // on belongs to that adapter's fragment.
                                    CollectedFragment.updateEmptyView(((CollectedFragment.CollectedFragmentAdapter) listener).fragment, true);
                                }
                            }
                        })
                        .setTitle("删除").setMessage(TextBuilder.createBuilder("是否删除 ").append(data.getTitle())
                        .append(" ？").toString())
                        .show();
                // Returning true consumes the long press, so no click fires after the dialog
                // opens.
                return true;
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvUrl;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvUrl = view.findViewById(R.id.tvUrl);
        }
    }

    /**
     * A marker type with no methods; the adapter only stores the listener and casts it when the
     * list becomes empty.
     */
    public interface CollectItemListener {
    }
}
