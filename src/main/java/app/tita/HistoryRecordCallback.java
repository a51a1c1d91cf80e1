package app.tita;

import org.litepal.crud.callback.CountCallback;

import so.tita.data.sql.WebHistoryData;
import so.tita.view.activity.WebviewAgentActivity;

public class HistoryRecordCallback implements CountCallback {
    // The page counted, kept so a later page cannot take its row.
    public final String aliveUrl, title;
    public HistoryRecordCallback(WebviewAgentActivity activity) {
        this.aliveUrl = activity.aliveUrl;
        this.title = activity.title;
    }
    @Override
    public void onFinish(int count) {
        // A nonzero count means a history row already exists for this page, so only its time and title
        // are refreshed instead of adding a duplicate row.
        if (count != 0) {
            WebDataManager.updateWebHistoryTime(aliveUrl, title, System.currentTimeMillis());
        } else {
            WebHistoryData history = new WebHistoryData(title,
                    aliveUrl,
                    false, System.currentTimeMillis());
            // Saved asynchronously with a null listener, so the result of the save is ignored.
            history.saveAsync().listen(null);
        }
    }
}
