/*
 * Shows DouListData entries with a title and cover image, and handles taps and long presses.
 * replaceData swaps the contents and refreshes. onBindViewHolder sets the title, loads the cover
 * and opens the detail screen on tap. It also hands long presses to DouListItemLongClickListener,
 * which acts only when listener is set and, once the delete is confirmed, edits dataList directly.
 */
package so.tita.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.DensityUtils;
import app.tita.DialogContract;
import app.tita.ImageLoader;
import app.tita.R;
import app.tita.TextBuilder;
import so.tita.data.sql.DouListData;
import so.tita.widget.RoundImageView;

public class DouListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract {

    public List<DouListData> dataList = new ArrayList<>();

    public Activity activity;
    public DouItemListener listener;

    /**
     * Shared by all rows and passed as the last argument of every cover load in onBindViewHolder.
     */
    public String defaultCover = "";

    public DouListAdapter(Activity activity, List<DouListData> list, DouItemListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Same copy as replaceData but with no refresh; a null or empty list leaves dataList
        // empty.
        if (list != null && !list.isEmpty()) {
            dataList.clear();
            dataList.addAll(list);
        }

    }

    /**
     * 使用新数据刷新此adapter
     *
     * @param list 新数据
     *
     * @return 此adapter的实例, 当参数{@code list}不为null的情况下链式调用{@link
     *         #notifyDataSetChanged()}
     */
    public DouListAdapter replaceData(@Nullable List<DouListData> list) {
        // A null list changes nothing and triggers no refresh, while an empty list clears every
        // row and does refresh.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }


    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // dataList starts non-null but is public, so this check still returns 0 if it is set to
        // null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DouListData data = dataList.get(position);

            ((ViewHolder) holder).tvTitle.setText(data.getTitle());



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                ActivityNavigator.openDouListDetail(activity, data);

            }
        });
        ImageLoader.loadImageWithReferer(activity, data.getCover(), ((ViewHolder) holder).ivGallery, defaultCover);

        // The listener keeps this bind's position, and a confirmed delete removes that index from
        // dataList.
        holder.itemView.setOnLongClickListener(new DouListItemLongClickListener(this, data, position));


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        @BindView(R.id.ivGallery)
        public RoundImageView ivGallery;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // setRectAdius gets 3 dp converted to pixels by DensityUtils.dp2px; this runs once per
            // holder, not on every bind.
            ivGallery.setRectAdius(DensityUtils.dp2px(3));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_dou_list, parent, false));
    }

    public interface DouItemListener {

    }
}
