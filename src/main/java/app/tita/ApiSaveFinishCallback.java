/*
 * After a new API record is inserted, reports status 1 to VipApiEditActivity with the listener's
 * apiName and the saved url; the success flag is never checked.
 */
package app.tita;

import org.litepal.crud.callback.SaveCallback;

import so.tita.view.activity.VipApiEditActivity;

public class ApiSaveFinishCallback implements SaveCallback {
    public final ApiDuplicateCheckCallback duplicateCallback;

    public ApiSaveFinishCallback(ApiDuplicateCheckCallback apiDuplicateCheckCallback) {
        this.duplicateCallback = apiDuplicateCheckCallback;
    }

    @Override
    public void onFinish(boolean success) {
        VipApiEditActivity.updateStatus(this.duplicateCallback.listener.activity, 1, this.duplicateCallback.listener.apiName, this.duplicateCallback.url);
    }
}
