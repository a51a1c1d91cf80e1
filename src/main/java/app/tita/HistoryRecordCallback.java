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
        // A nonzero count means a history row already exists for this page, so only its play time
        // is refreshed instead of adding a duplicate row.
        if (count != 0) {
            //更新video data的播放时间
            WebDataManager.updateWebHistoryTime(activity.m3U8Url, activity.aliveUrl, System.currentTimeMillis());
        } else {
            WebHistoryData history = new WebHistoryData(activity.aliveUrl,
                    activity.m3U8Url,
                    activity.title, System.currentTimeMillis());
            // Saved asynchronously with a null listener, so the result of the save is ignored.
            history.saveAsync().listen(null);
        }
    }
}
