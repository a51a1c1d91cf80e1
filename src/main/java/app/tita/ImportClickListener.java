/*
 * Dialog click listener that, for any button index, replaces the stored web source through
 * WebDataManager and reports the result through ImportCallback.
 */
package app.tita;

import android.app.Activity;
import android.content.DialogInterface;

import so.tita.data.sql.WebSourceData;

public class ImportClickListener implements DialogInterface.OnClickListener {
    public final WebSourceData data;
    public final Activity activity;
    public ImportClickListener(SourceBackupPresenter presenter, WebSourceData data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener passes itself so that ImportCallback can read data and activity.
        WebDataManager.replaceWebSource(data, new ImportCallback(this));
    }
};
