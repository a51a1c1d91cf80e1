/*
 * Feeds a RecyclerView with subject entries, some of which are ad slots. getItemViewType picks ad
 * or regular from each entry, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder either attaches the entry's native express ad view to the row's frame, or fills
 * in title, rating and cover and opens the detail screen on click. The adapter keeps its own list:
 * updateItems replaces it and deleteItemAtPosition shrinks it, and each notifies the RecyclerView.
 */
package so.tita.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.DensityUtils;
import app.tita.DialogContract;
import app.tita.ImageLoader;
import app.tita.R;
import app.tita.TextBuilder;
import so.tita.data.bean.DoubanIndexParcel;
import so.tita.widget.RoundImageView;

public class IndexPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract {


    public Activity activity;
    /**
     * The caller's entries are copied into this list, so later changes to the caller's list reach
     * the adapter only through updateItems.
     */
    public List<DoubanIndexParcel.SubjectsEntity> items = new ArrayList<>();
    public String placeholderUrl = "";
    public ImageLoadListener listener;

    /**
     * The type argument is not read; a null or empty list leaves the adapter empty.
     */
    public IndexPageListAdapter(Activity activity, List<DoubanIndexParcel.SubjectsEntity> items, int type) {
        this.activity = activity;
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public IndexPageListAdapter updateItems(List<DoubanIndexParcel.SubjectsEntity> items, int type) {
        // A null or empty list is ignored, keeping the current rows and sending no change notice.
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
        return this;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the row at index, e.g. an ad row that its user closed.
     */
    public void deleteItemAtPosition(int index) {
        // An index outside 0..size-1 throws from List.remove before any notice is sent.
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // View type 1 marks an ad slot, 0 a regular subject entry
    @Override
    public int getItemViewType(int position) {
        DoubanIndexParcel.SubjectsEntity entity = items.get(position);
        if (entity.isADPos()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 1 rows were created as ViewHolderAD by onCreateViewHolder, so the casts below match
        // the holder.
        if (getItemViewType(position) == 1) {
            DoubanIndexParcel.SubjectsEntity entity = items.get(position);
            try {
                // The placeholder is shown first, so it stays visible when the entry has no ad
                // view yet.
                ImageLoader.showPlaceholder(activity, ((ViewHolderAD) holder).imageView);
                NativeExpressADView nativeExpressADView = entity.getNativeExpressADView();

                if (null == nativeExpressADView) {
                    return;
                }

                // Skips the rebuild when the frame already shows this same ad view as its first
                // child, so rebinding the row does not render it again.
                if (!(((ViewHolderAD) holder).flytAD.getChildCount() > 0 && ((ViewHolderAD) holder).flytAD.getChildAt(0) == nativeExpressADView)) {
                    if (((ViewHolderAD) holder).flytAD.getChildCount() > 0) {
                        ((ViewHolderAD) holder).flytAD.removeAllViews();
                    }
                    // An Android view can have only one parent, so an ad view still held by
                    // another frame must be detached first; otherwise addView would throw.
                    if (nativeExpressADView.getParent() != null) {
                        ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                    }
                    ((ViewHolderAD) holder).flytAD.addView(nativeExpressADView);
                    nativeExpressADView.render();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            final DoubanIndexParcel.SubjectsEntity entity = items.get(position);

            ((ViewHolder) holder).tvTitle.setText(entity.getTitle());

            ((ViewHolder) holder).tvRate.setText(entity.getRate());

            try {
                ((ViewHolder) holder).ratingBar.setStar(Float.valueOf(entity.getRate()) / 2);
            } catch (Exception e) {
                e.printStackTrace();
                ((ViewHolder) holder).ratingBar.setStar(0);
            }

            // A new listener is set on every bind and replaces the previous entry's, so a recycled
            // row opens the entry it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openDetail(activity, entity.getId(), entity.getTitle(), entity.getCover(), "");
                }
            });

            ImageLoader.loadGalleryImage(activity, entity.getCover(), placeholderUrl,
                    ((ViewHolder) holder).ivGallery, new GalleryAdapterTask(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = TextBuilder.inflate(parent, R.layout.item_recycler_ad, parent, false);
            return new ViewHolderAD(view);
        } else {
            View view = TextBuilder.inflate(parent, R.layout.item_recycler_index_list, parent, false);
            return new ViewHolder(view);
        }
    }

    public interface ImageLoadListener {
    }

    /**
     * The cover load of one row; ImageLoader reads the adapter and the row's holder from it.
     */
    public static class GalleryAdapterTask implements ImageLoader.Marker {
        public final IndexPageListAdapter this$0;
        public final RecyclerView.ViewHolder val$holder;

        public GalleryAdapterTask(IndexPageListAdapter adapter, RecyclerView.ViewHolder holder) {
            this.this$0 = adapter;
            this.val$holder = holder;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivGallery)
        public RoundImageView ivGallery;
        @BindView(R.id.ratingBar)
        public RatingBar ratingBar;
        @BindView(R.id.tvRate)
        public TextView tvRate;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the radius call, because ivGallery stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            // Corners are rounded by 3 dp, converted to pixels for the device density.
            ivGallery.setRectAdius(DensityUtils.dpToPx(3));
        }
    }

    public class ViewHolderAD extends RecyclerView.ViewHolder {
        @BindView(R.id.flytAD)
        public FrameLayout flytAD;
        @BindView(R.id.imageView)
        public ImageView imageView;

        public ViewHolderAD(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
