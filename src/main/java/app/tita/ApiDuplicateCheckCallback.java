package app.tita;

import android.widget.Toast;

import org.litepal.crud.callback.CountCallback;

import so.tita.view.activity.VipApiEditActivity;

public class ApiDuplicateCheckCallback implements CountCallback {
    public final ApiSaveListener listener;
    public final String name;
    public final String url;

    public ApiDuplicateCheckCallback(ApiSaveListener apiSaveListener, String url, String name) {
        this.listener = apiSaveListener;
        this.url = url;
        this.name = name;
    }

    /**
     * With checkDuplicate set, a nonzero count blocks the write with a toast and zero runs
     * insertVipApiRecord. Without it, the count is ignored and updateVipApiRecord runs with apiName.
     */
    public void onFinish(int count) {
        if (this.listener.checkDuplicate) {
            if (count != 0) {
                Toast.makeText(VipApiEditActivity.getContext(this.listener.activity), "已存在相同接口地址", Toast.LENGTH_LONG).show();
            } else {
                WebDataManager.insertVipApiRecord(this.url, this.name, new ApiSaveFinishCallback(this));
            }
        } else {
            WebDataManager.updateVipApiRecord(this.listener.apiName, this.url, this.name, new ApiUpdateFinishCallback(this));
        }
    }
}
