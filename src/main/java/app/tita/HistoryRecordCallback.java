package app.tita;

import org.litepal.crud.callback.CountCallback;

import so.tita.data.sql.WebHistoryData;
import so.tita.view.activity.WebviewAgentActivity;

public class HistoryRecordCallback implements CountCallback {
    public final WebviewAgentActivity activity;
    public HistoryRecordCallback(WebviewAgentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFinish(int count) {
        // A nonzero count means a history row already exists for this page, so only its time and title
        // are refreshed instead of adding a duplicate row.
        if (count != 0) {
            WebDataManager.updateWebHistoryTime(activity.aliveUrl, activity.title, System.currentTimeMillis());
        } else {
            WebHistoryData history = new WebHistoryData(activity.title,
                    activity.aliveUrl,
                    false, System.currentTimeMillis());
            // Saved asynchronously with a null listener, so the result of the save is ignored.
            history.saveAsync().listen(null);
        }
    }
}
