/*
 * Dialog click handler that shows a loading view, converts the held list in a background
 * TranslateTask, then stops the loading view and passes the converted sources to the presenter's
 * import with 0 as the last argument. The clicked button is not checked.
 */
package app.tita;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

import so.tita.data.sql.WebSourceData;

/**
 * 确定导入监听器
 */
public class ImportListListener implements DialogInterface.OnClickListener {

    public final SourceBackupPresenter presenter;
    public final Activity activity;
    public final List list;

    public ImportListListener(SourceBackupPresenter sourceBackupPresenter, Activity activity, List list) {
        this.presenter = sourceBackupPresenter;
        this.activity = activity;
        this.list = list;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.view.showLoading("转译中...");
        new TranslateTask(activity, list, new TranslateTask.ResultCallback() {
            @Override
            public void onTranslated(List<WebSourceData> result) {
                // This runs from the task's onPostExecute on the UI thread, so the view calls here
                // need no extra posting.
                presenter.view.stop();
                presenter.importWebSourceList(activity, result, 0);
            }
        }).execute();
    }
}
