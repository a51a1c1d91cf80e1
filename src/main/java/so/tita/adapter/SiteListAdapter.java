/*
 * Lists bookmarked sites followed by ad entries in a RecyclerView, with each entry kept as a
 * SiteParcel in one list. updateSites rebuilds that list from the sites and then the ads, and
 * redraws it. onBindViewHolder shows either the ad block or the site block of the shared row
 * layout. An ad opens its URL externally, and a site opens in one of two in-app web views chosen
 * by a saved preference. A long press on a custom site opens the edit dialog through the
 * listener's activity.
 */
package so.tita.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import app.tita.TextBuilder;
import so.tita.data.sql.SiteParcel;
import app.tita.PrefsHelper;
import app.tita.SiteItemClickListener;
import app.tita.MessageUtils;
import app.tita.ActivityNavigator;
import so.tita.view.activity.SitListActivity;
import app.tita.DialogContract;

public class SiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract {

    /**
     * Owned by the adapter: the constructor and updateSites copy entries in with addAll, so the
     * caller's list objects are not kept.
     */
    public List<SiteParcel> sites = new ArrayList<SiteParcel>();
    public Activity activity;
    /**
     * Never assigned in this class; callers set it, and until they do a long press is consumed but
     * does nothing.
     */
    public SiteActionListener listener;
    public SiteListAdapter(Activity activity, List<SiteParcel> siteParcelList){
        this.activity = activity;
        // A null or empty list leaves sites empty.
        if(siteParcelList != null && !siteParcelList.isEmpty()){
            sites.clear();
            sites.addAll(siteParcelList);
        }
    }

    public SiteListAdapter updateSites(List<SiteParcel> site, List<SiteParcel> ad){
        if(sites != null){
            sites.clear();
            if(site != null) sites.addAll(site);
            // Ads are appended after the sites, so with 3 sites and 2 ads the ads take positions 3
            // and 4.
            if(ad != null) sites.addAll(ad);

            notifyDataSetChanged();
        }

        // Returning the adapter lets a caller chain calls on it.
        return this;
    }
    @Override
    public int getItemCount() {
        return sites == null ? 0 : sites.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SiteParcel site = sites.get(position);
        if(site.isAD()){
            ((ViewHolder)holder).rlytContent.setVisibility(View.GONE);
            ((ViewHolder)holder).llytAd.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).tvAd.setText(site.getSiteName()) ;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openExternalUrl(activity, site.getSiteUrl());
                }
            });
            // Removes any long-click handler left from a site row this view showed before it was
            // recycled, so ad rows cannot be edited.
            holder.itemView.setOnLongClickListener(null);
        } else {
            ((ViewHolder)holder).rlytContent.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).llytAd.setVisibility(View.GONE);
            ((ViewHolder)holder).tvTitle.setText(site.getSiteName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A saved web_type_def of 0 opens the agent web view; any other value opens
                    // the X5 view.
                    if(PrefsHelper.getInt("web_type_def") == 0) {
                        ActivityNavigator.openWebAgentWithFlag(activity, site.getSiteUrl(), true);
                    } else{
                        ActivityNavigator.openWebX5Options(activity, site.getSiteUrl(), true, true);
                    }

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null){
                        // Because of this cast, any listener set on this adapter must be a
                        // SiteItemClickListener, whose activity field supplies the screen for the
                        // dialog or toast.
                        SiteItemClickListener clickListener = (SiteItemClickListener) listener;
                        SitListActivity siteActivity = clickListener.activity;
                        // only custom bookmarks can be edited
                        if(site.isCustom()){
                            SitListActivity.showEditDialog(siteActivity, site.getSiteName(), site.getSiteUrl());
                        } else {
                            MessageUtils.showToast(SitListActivity.contextOf(siteActivity), "只支持修改自定义的书签");
                        }
                    }
                    // Returning true consumes the long click, so the row's click does not also open
                    // the site.
                    return true;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_site_adapter, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.rlyt_content)
        public RelativeLayout rlytContent;
        @BindView(R.id.llyt_ad)
        public LinearLayout llytAd;
        @BindView(R.id.tv_ad)
        public TextView tvAd;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Declares no methods; the long-click handler only checks the listener for null and casts it.
     */
    public interface SiteActionListener {}
}
