/*
 * Feeds a RecyclerView with one banner ad row at position 0 followed by one row per PrevueParcel.
 * The constructor creates one BannerAdView and starts it loading, and every ad holder reuses that
 * same view, which binding moves into the holder's frame. Parcel rows show the title, info and
 * cover. Tapping a row opens the detail screen, and tapping the inner layout runs the searchDouban
 * navigation, both with the bound parcel's data.
 */
package so.tita.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import app.tita.TextBuilder;
import app.tita.ImageLoader;
import so.tita.data.bean.PrevueParcel;
import app.tita.PrefsHelper;
import app.tita.BannerAdView;
import app.tita.DensityUtils;
import app.tita.ActivityNavigator;
import so.tita.widget.RoundImageView;
import app.tita.DialogContract;

public class PrevueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract {
    /**
     * Shared by all ad rows; a View can have one parent at a time, so binding must move it between
     * frames.
     */
    public BannerAdView adView;
    public Activity activity;
    /**
     * Adapter position p shows parcels[p - 1], because the ad takes position 0.
     */
    public List<PrevueParcel> parcels = new ArrayList<>();
    /**
     * View type ids that onCreateViewHolder and onBindViewHolder compare against; the ad row uses
     * 0 and parcel rows use 1.
     */
    public int typeItem = 1;
    public int typeAd = 0;

    public PrevueAdapter(Activity activity) {
        this.activity = activity;
        PrefsHelper.getString("ad_type");

        // Built once per adapter, so the ad is loaded once and then only reattached when rows are
        // recycled.
        adView = new BannerAdView(activity);
        adView.adId = "PREVUE_BANNER_AD_ID"; // banner广告id
        adView.loadAd(0);
    }

    /**
     * Shows the given parcels in place of the current ones.
     */
    public void addItems(List<PrevueParcel> items) {
        // The same list object is kept and only its contents are replaced; a null argument makes
        // addAll throw.
        parcels.clear();
        parcels.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 parcels this returns 4, the ad row plus 3 items; an empty list gives 0, so the ad
        // appears only when at least one parcel exists.
        return parcels == null || parcels.isEmpty() ? 0 : parcels.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeAd;
        }
        return typeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == typeAd) {
            try {
                if (adView == null) return;

                // If the shared ad is already this frame's first child, nothing changes, which
                // avoids detaching and reattaching on every rebind.
                if (((ViewHolderAD)holder).flytAD.getChildCount() > 0 && ((ViewHolderAD)holder).flytAD.getChildAt( 0 ) == adView) {

                } else {
                    if (((ViewHolderAD)holder).flytAD.getChildCount() > 0) {
                        ((ViewHolderAD)holder).flytAD.removeAllViews();
                    }
                    // addView throws if the view still has a parent, so the ad is first removed
                    // from whichever frame held it before.
                    if(adView.getParent() != null){
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    ((ViewHolderAD)holder).flytAD.addView(adView);
                }

            } catch (Exception e) {
                // Any exception, such as a failed cast, is only printed, and the ad row is left as
                // it was.
                e.printStackTrace();
            }
            return;
        }

        // Position 1 maps to parcels[0], position 2 to parcels[1], and so on.
        PrevueParcel parcel = parcels.get(position - 1);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(parcel.getTitle());
        viewHolder.tvInfo.setText(parcel.getInfo());
        ImageLoader.loadImageWithReferer(activity, parcel.getCover(), viewHolder.ivCover, "");
        // The listeners are reassigned on every bind, so a recycled row always acts on the parcel
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openPrevueDetail(activity, parcel.getTitle(), parcel.getLink(), parcel.getCover(), parcel.getInfo());
            }
        });
        viewHolder.llytDouban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.searchDouban(activity, parcel.getTitle());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type decides which layout is inflated and which holder class wraps it;
        // onBindViewHolder's casts rely on this pairing.
        if (viewType == typeAd) {
            return new ViewHolderAD(TextBuilder.inflate(parent,  R.layout.item_ad, parent, false));
        }
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_prevue_known, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131296513)
        public RoundImageView ivCover;
        @BindView(R.id.tv_item_prevue_title)
        public TextView tvTitle;
        @BindView(R.id.tv_item_prevue_info)
        public TextView tvInfo;
        @BindView(R.id.llyt_item_prevue_douban)
        public LinearLayout llytDouban;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This runs after bind, because ivCover is null until the binding has assigned it.
            ivCover.setRectAdius(DensityUtils.dp(3));
        }
    }

    /**
     * Holds the frame into which onBindViewHolder moves the shared ad view.
     */
    public class ViewHolderAD extends RecyclerView.ViewHolder {
        @BindView(R.id.flyt_ad)
        public FrameLayout flytAD;

        public ViewHolderAD(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
