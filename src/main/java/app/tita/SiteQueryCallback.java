/*
 * Receives the site list from an asynchronous LitePal query and forwards it, with the activity and
 * version parcel captured at construction, to SitListActivity.bindSiteData.
 */
package app.tita;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import so.tita.data.bean.SiteVersionParcel;
import so.tita.data.sql.SiteParcel;
import so.tita.view.activity.SitListActivity;

/**
 * 查询站点数据回调
 */
public class SiteQueryCallback implements FindMultiCallback<SiteParcel> {

    public final SitListActivity activity;
    public final SiteVersionParcel parcel;

    public SiteQueryCallback(SitListActivity activity, SiteVersionParcel parcel) {
        this.activity = activity;
        this.parcel = parcel;
    }

    @Override
    public void onFinish(List<SiteParcel> data) {
        // The second argument is always passed as null here.
        SitListActivity.bindSiteData(this.activity, null, this.parcel, data);
    }
}
