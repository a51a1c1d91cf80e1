/*
 * Feeds a RecyclerView with one ad row followed by one row per list entry. Position 0 is always
 * the ad type and each later position maps to items[position - 1], so item count, view type and
 * binding all rely on that one-row offset. A single ad view, built in the constructor, is shared
 * and moved into whichever ad holder is bound. Item rows show title, rating, info, an optional
 * comment and a cover, and route taps to a detail screen or a web page.
 */
package so.tita.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import app.tita.TextBuilder;
import app.tita.ImageLoader;
import so.tita.data.bean.DouListDetailParcel;
import app.tita.PrefsHelper;
import app.tita.BannerAdView;
import app.tita.DensityUtils;
import app.tita.ActivityNavigator;
import so.tita.widget.RoundImageView;
import app.tita.DialogContract;

public class DouListDetailAdapter extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> implements DialogContract {

    /**
     * Filled by callers; a null or empty list shows nothing at all, not even the ad row.
     */
    public List<DouListDetailParcel> items = new ArrayList<>();
    public Context context;
    public BannerAdView adManager;
    /**
     * View type codes; typeAd must match both what getItemViewType returns for position 0 and what
     * onCreateViewHolder checks.
     */
    public int typeItem = 1;
    public int typeAd = 0;

    public DouListDetailAdapter(Activity activity) {
        this.context = activity;
        PrefsHelper.getString("ad_type");
        // One ad view for the adapter's lifetime; binding moves it between holders rather than
        // creating new ones.
        adManager = new BannerAdView(activity);
        adManager.placementId = "YOUR_AD_PLACEMENT_ID";
        adManager.setAdStyle(0);
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // With three items this returns 4: row 0 for the ad and rows 1 to 3 for items 0 to 2.
        if (items != null && !items.isEmpty()) {
            // one extra row at the top for the ad
            size = items.size() + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeAd;
        }
        return typeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == typeAd) {
            try {
                if (adManager == null) {
                    return;
                }
                // The shared ad is already this frame's first child, so it is left in place rather
                // than removed and re-added on every rebind.
                if (((ViewHolderAD) holder).flytAD.getChildCount() > 0 && ((ViewHolderAD)
                        holder).flytAD.getChildAt(0) == adManager) {
                    return;
                }
                if (((ViewHolderAD) holder).flytAD.getChildCount() > 0) {
                    ((ViewHolderAD) holder).flytAD.removeAllViews();
                }
                // A view can have only one parent, so addView would throw if the ad were still
                // attached to another holder's frame.
                if (adManager.getParent() != null) {
                    ((ViewGroup) adManager.getParent()).removeView(adManager);
                }
                ((ViewHolderAD) holder).flytAD.addView(adManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Shifts by one to skip the ad row at position 0.
        final DouListDetailParcel item = items.get(position - 1);
        ((ViewHolder) holder).tvTitle.setText(item.getTitle());
        ((ViewHolder) holder).tvRate.setText(item.getRating());
        ((ViewHolder) holder).tvInfo.setText(item.getInfo());
        // Visibility is set in both branches because recycled rows could otherwise keep a previous
        // item's comment block.
        if (TextUtils.isEmpty(item.getComment())) {
            ((ViewHolder) holder).llytComment.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).llytComment.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_comment.setText(item.getComment());
        }
        try {
            // The star string is divided by 20, so "90" sets 4.5; a non-numeric string makes
            // Float.valueOf throw, and the catch falls back to 0 as for an empty value.
            if (!TextUtils.isEmpty(item.getStar())) {
                ((ViewHolder) holder).ratingBar.setStar(Float.valueOf(item.getStar()) / 20);
            } else {
                ((ViewHolder) holder).ratingBar.setStar(0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((ViewHolder) holder).ratingBar.setStar(0f);
        }
        ImageLoader.loadImageWithReferer(context, item.getCover(), ((ViewHolder) holder)
                .ivCover, "");
        // Listeners are reset on every bind so a recycled row opens the item it now shows,
        // captured through the final item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openDetail(context, item.getMovieId(), item.getTitle()
                        , item.getCover(), "");
            }
        });
        ((ViewHolder) holder).llytDouban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebX5Options(context, item.getMovieLink(), true, false);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows inflate the layout holding only the frame; every other view type gets the item
        // layout.
        if (viewType == typeAd) {
            return new ViewHolderAD(TextBuilder.inflate(parent, R.layout.view_ad_item, parent,
                    false));
        }
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.view_db_list_detail_item,
                parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        public RoundImageView ivCover;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_info)
        public TextView tvInfo;
        @BindView(R.id.tv_comment)
        public TextView tv_comment;
        @BindView(R.id.ratingBar)
        public RatingBar ratingBar;
        @BindView(R.id.tv_rate)
        public TextView tvRate;
        @BindView(R.id.llyt_comment)
        public LinearLayout llytComment;
        @BindView(R.id.llyt_douban)
        public LinearLayout llytDouban;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Rounds the cover corners by 3 dp converted to pixels; this needs ButterKnife.bind to
            // have filled ivCover first.
            ivCover.setRectAdius(DensityUtils.dpToPx(3));

        }
    }

    public class ViewHolderAD extends RecyclerView.ViewHolder {
        @BindView(R.id.flyt_ad)
        public FrameLayout flytAD;

        public ViewHolderAD(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
