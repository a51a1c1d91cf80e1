/*
 * Lists PrevueParcel entries in a RecyclerView behind one banner ad row at position 0, reusing a
 * single BannerAdView created and loaded in the constructor. Parcel rows show the title and info.
 * A tap on a row, when a listener is set, passes the parcel's link and title, together with the
 * activity's prevueData, to the presenter's savePrevueSourceWithName. Nothing in this class fills
 * parcels or calls a notify method, so code that edits the public list must also notify the
 * adapter.
 */
package so.tita.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import app.tita.TextBuilder;
import so.tita.data.bean.PrevueParcel;
import app.tita.PrefsHelper;
import app.tita.BannerAdView;
import app.tita.PrevueSourceStore;
import so.tita.view.activity.PrevueDetailActivity;
import so.tita.view.activity.PrevueDetailActivity$Listener;
import app.tita.DialogContract;

public class PrevueDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract {
    /**
     * Adapter position p shows parcels[p - 1], because position 0 belongs to the ad row.
     */
    public List<PrevueParcel> parcels = new ArrayList<>();
    public int typeItem = 1;
    public int typeAd = 0;
    /**
     * While this is null, row taps do nothing. When set, it must be a
     * PrevueDetailActivity$Listener, because the click handler casts it to that type.
     */
    public DetailListener listener;

    /**
     * A single view shared by all ad rows and moved into whichever ad frame is bound.
     */
    public BannerAdView adView;

    public PrevueDetailAdapter(Activity activity) {
        PrefsHelper.getString("ad_type");

        adView = new BannerAdView(activity);
        adView.adId = "PREVUE_DETAIL_BANNER_AD_ID"; // banner广告id
        adView.loadAd(0);
    }

    @Override
    public int getItemCount() {
        // With 2 parcels this returns 3, the ad plus 2 rows; an empty or null list gives 0 rows,
        // so the ad is hidden as well.
        return parcels == null || parcels.isEmpty() ? 0 : parcels.size() + 1;
    }



    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the ad; every other position is a parcel row.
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

                // Skips the work when the shared ad is already the frame's first child.
                if (((ViewHolderAD)holder).flytAD.getChildCount() > 0 && ((ViewHolderAD)holder).flytAD.getChildAt( 0 ) == adView) {

                } else {
                    if (((ViewHolderAD)holder).flytAD.getChildCount() > 0) {
                        ((ViewHolderAD)holder).flytAD.removeAllViews();
                    }
                    // The ad must leave its previous frame first, because addView throws for a
                    // view that still has a parent.
                    if(adView.getParent() != null){
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    ((ViewHolderAD)holder).flytAD.addView(adView);
                }
            } catch (Exception e) {
                // Failures are only printed, and the ad row keeps its previous content.
                e.printStackTrace();
            }
            return;
        }

        // Position 1 maps to parcels[0].
        PrevueParcel parcel = parcels.get(position - 1);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(parcel.getTitle());
        viewHolder.tvInfo.setText(parcel.getInfo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the row is bound, so a
                // listener set after binding still takes effect.
                DetailListener currentListener = listener;
                if (currentListener != null) {
                    // Plays the clicked video, read from its page with the activity's prevue
                    // rules.
                    PrevueDetailActivity$Listener detailListener = (PrevueDetailActivity$Listener) currentListener;
                    ((PrevueSourceStore) PrevueDetailActivity.getPresenter(detailListener.val$activity))
                            .savePrevueSourceWithName(parcel.getLink(), parcel.getTitle(), detailListener.val$activity.prevueData);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout and holder class, and the casts in onBindViewHolder
        // depend on this pairing.
        if (viewType == typeAd) {
            return new ViewHolderAD(TextBuilder.inflate(parent,  R.layout.item_ad, parent, false));
        }
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_prevue_detail, parent, false));
    }

    /**
     * The two text fields are assigned by ButterKnife.bind in the constructor and are null before
     * it runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_prevue_title)
        public TextView tvTitle;
        @BindView(R.id.tv_item_prevue_info)
        public TextView tvInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

    /**
     * This interface has no methods, so the click handler reaches the activity through the
     * concrete listener's val$activity field instead.
     */
    public interface DetailListener {
    }
}
