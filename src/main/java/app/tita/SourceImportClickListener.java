/*
 * Dialog button handler that converts a captured web source into a new WebSourceData and hands it
 * to the presenter for import, or shows a failure toast.
 */
package app.tita;

import android.app.Activity;
import android.content.DialogInterface;

import so.tita.data.bean.WebSourceFangYuan;
import so.tita.data.sql.WebSourceData;

public class SourceImportClickListener implements DialogInterface.OnClickListener{
    public final SourceBackupPresenter callback;
    public final WebSourceFangYuan source;
    public final Activity activity;

    public SourceImportClickListener(SourceBackupPresenter callback, WebSourceFangYuan source, Activity ac) {
        this.callback = callback;
        this.source = source;
        this.activity = ac;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebSourceData webSource = new WebSourceData();
        // The button index is ignored; any click attempts the translation, and only a successful
        // one reaches importWebSource.
        if (webSource.translateFangYuan(source)) {
            callback.importWebSource(activity, webSource);
        } else {
            MessageUtils.showToast(activity, "转译失败，未能导入");
        }
    }
}
