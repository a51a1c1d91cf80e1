/*
 * After an existing API record is updated, reports status 3 to VipApiEditActivity with the
 * listener's apiName and the new url; rowsAffected is ignored, so an update that matched nothing
 * still reports 3.
 */
package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.view.activity.VipApiEditActivity;

public class ApiUpdateFinishCallback implements UpdateOrDeleteCallback {
    public final ApiDuplicateCheckCallback duplicateCallback;

    public ApiUpdateFinishCallback(ApiDuplicateCheckCallback apiDuplicateCheckCallback) {
        this.duplicateCallback = apiDuplicateCheckCallback;
    }

    @Override
    public void onFinish(int rowsAffected) {
        VipApiEditActivity.updateStatus(this.duplicateCallback.listener.activity, 3, this.duplicateCallback.listener.apiName, this.duplicateCallback.url);
    }
}
