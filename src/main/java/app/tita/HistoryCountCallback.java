/*
 * Records a web history visit once an asynchronous LitePal count of matching rows finishes. A
 * nonzero count refreshes the existing entry's time. Zero saves a new entry with the current time.
 */
package app.tita;

import org.litepal.crud.callback.CountCallback;

import so.tita.data.sql.WebHistoryData;
import so.tita.view.activity.WebSnifferActivity;

/**
 * 根据是否已有当前页面的记录
 * 而来自动更新或插入
 */
public class HistoryCountCallback implements CountCallback {
    // The page counted, kept so a later page cannot take its row.
    public final String pageUrl, pageTitle;

    public HistoryCountCallback(WebSnifferActivity activity) {
        this.pageUrl = activity.pageUrl;
        this.pageTitle = activity.pageTitle;
    }

    @Override
    public void onFinish(int count) {
        // Any count above zero takes the update path, so duplicate rows still get an update rather
        // than another insert.
        if (count != 0) {
            WebDataManager.updateWebHistoryTime(pageUrl, pageTitle, System.currentTimeMillis());
        } else
            new WebHistoryData(pageTitle, pageUrl, false, System.currentTimeMillis()).saveAsync().listen(null);
    }
}
