/*
 * Retrofit callback for the VIP API edit screen. It clears the loading state and parses the body
 * as a JSON array of VipApiData, then either shows the list or a JSON-format error toast. Any
 * exception while reading or parsing is rerouted to onFailure, which shows a request-failed toast.
 */
package app.tita;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import so.tita.data.sql.VipApiData;
import so.tita.view.activity.VipApiEditActivity;

public class VipApiCallback implements Callback<ResponseBody> {

    public final VipApiEditActivity activity;

    public VipApiCallback(VipApiEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        throwable.printStackTrace();
        activity.setLoading(false);
        Toast.makeText(VipApiEditActivity.getContext(activity), "请求失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.setLoading(false);
        try {
            // string() consumes the body, so it can be read only once. An unsuccessful response
            // has a null body(), and the resulting exception ends up in onFailure.
            List<VipApiData> list = JSON.parseObject(response.body().string(),
                    new TypeReference<List<VipApiData>>() {
                    }
            );
            // A null parse result is reported as a format error rather than as a request failure.
            if (list != null) {
               VipApiEditActivity.showVipApiList(activity, list);
            } else {
                Toast.makeText(VipApiEditActivity.getContext(activity), "格式错误，必须为JSON格式", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onFailure(call, ex);
        }
    }
}
