/*
 * Shows one category's newest items from a source, each row with its title, the category name,
 * area or type, and time. setItems copies a given list into the adapter's own list, and getItems
 * hands out that live list. A row tap goes to the click listener if one is set. The listener's
 * default method opens the episode screen from the item's link and its web source's code, so a
 * listener that overrides nothing still navigates.
 */
package so.tita.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.R;
import so.tita.data.bean.EngineResultParcel;

/**
 * Rows of one category of a source's newest items; a tap opens the item's episodes.
 */
public class NewestAdapter extends RecyclerView.Adapter<NewestAdapter.ViewHolder> {
    public Activity activity;
    /**
     * The category the rows belong to, shown on each row.
     */
    public String category;
    /**
     * setItems clears and refills this list rather than replacing it, so a reference obtained from
     * getItems stays current across calls.
     */
    public List<EngineResultParcel> items = new ArrayList<>();
    public ClickListener clickListener;

    public NewestAdapter(Activity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<EngineResultParcel> getItems() {
        return items;
    }

    /**
     * Shows the given items in place of the current ones.
     */
    public void setItems(List<EngineResultParcel> list) {
        // list must not be null, since addAll would throw. Passing getItems() itself clears it
        // first and leaves the adapter empty.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_web, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EngineResultParcel item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvEngine.setText(category);
        // Example: an item with a null or empty area and type X shows X; an item with area Y shows
        // Y whatever its type.
        holder.tvAreaType.setText(TextUtils.isEmpty(item.getArea()) ? item.getType() : item.getArea());
        holder.tvTime.setText(item.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The activity from the constructor is passed as the context, not the context
                    // of the tapped view.
                    clickListener.onItemClick(activity, item);
                }
            }
        });
    }

    public interface ClickListener {
        /**
         * Opens the item's episode screen.
         */
        default void onItemClick(Context context, EngineResultParcel item) {
            ActivityNavigator.openEpisode(context, item.getTitle(), item.getLink(), item.getWebSourceData().getCode());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvEngine;
        public TextView tvAreaType;
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvEngine = itemView.findViewById(R.id.tv_engine);
            tvAreaType = itemView.findViewById(R.id.tv_area_type);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
