/*
 * Receives a site record count and then either inserts or updates a record. With zero matches and
 * no url, it inserts a new record. With a url, it updates that record's url whatever the count is.
 * With matches and no url, nothing is done. Each finished write refreshes the activity's list.
 */
package app.tita;

import android.text.TextUtils;

import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.view.activity.SitListActivity;

public class SitCountCallback implements CountCallback {
    public final SitListActivity activity;
    public final String name;
    public final String url;
    public final String content;

    /**
     * The url parameter comes before name, which differs from the field order, so callers must
     * keep that order.
     */
    public SitCountCallback(SitListActivity activity, String url, String name, String content) {
        this.activity = activity;
        this.name = name;
        this.url = url;
        this.content = content;
    }

    @Override
    public void onFinish(int count) {
        if (count == 0 && TextUtils.isEmpty(url)) {
            WebDataManager.insertSiteParcelRecord(activity.siteKey, name, content, new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    SitListActivity.refreshList(activity);
                }
            });
         }else if(!TextUtils.isEmpty(url)){
            WebDataManager.updateSiteParcelUrl(activity.siteKey, name, content,url, new UpdateOrDeleteCallback() {
                @Override
                public void onFinish(int rowsAffected) {
                    SitListActivity.refreshList(activity);
                }
            });
        }
    }
}
