/*
 * Receives the rows of a LitePal multi-row query. It passes the activity's current siteList
 * together with the loaded list to the adapter's updateSites.
 */
package app.tita;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import so.tita.data.sql.SiteParcel;
import so.tita.view.activity.SitListActivity;

public class SiteListLoadCallback implements FindMultiCallback<SiteParcel> {
    public final SitListActivity activity;

    public SiteListLoadCallback(SitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(List<SiteParcel> siteList) {
        this.activity.adapter.updateSites(this.activity.siteList, siteList);
    }
}
