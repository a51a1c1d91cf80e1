/*
 * Receives the result of a LitePal lookup for prevue data. When a record is found, it stores the
 * record on the detail activity, switches the views from the retry layout to the refreshing list,
 * and saves the record under the activity's source URL.
 */
package app.tita;

import android.view.View;

import org.litepal.crud.callback.FindCallback;

import so.tita.data.sql.WebSourcePrevueData;
import so.tita.view.activity.PrevueDetailActivity;

public class PrevueDataCallback implements FindCallback<WebSourcePrevueData> {
    public final PrevueDetailActivity activity;

    public PrevueDataCallback(PrevueDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFinish(WebSourcePrevueData webSourcePrevueData) {
        // A null result leaves the activity's views and data unchanged.
        if (webSourcePrevueData != null) {
            activity.prevueData = webSourcePrevueData;
            activity.layoutIngRetry.setVisibility(View.GONE);
            activity.mRefreshLayout.setVisibility(View.VISIBLE);
            activity.mRefreshLayout.setRefreshing(true);
            activity.prevueSourceStore.savePrevueSource(
                    activity.sourceUrl,
                    activity.prevueData);
        }
    }
}
