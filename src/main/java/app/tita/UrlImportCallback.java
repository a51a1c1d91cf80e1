/*
 * Retrofit callback for a web source import. On success it decodes the body, unwraps the JSON and
 * hands it to the presenter. On failure it hides loading and shows an error toast.
 */
package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import so.tita.utils.SKUtils;
import so.tita.view.activity.WebVersionActivity;

public class UrlImportCallback implements Callback<ResponseBody> {

    public final WebVersionActivity activity;

    public UrlImportCallback(WebVersionActivity webVersionActivity) {
        this.activity = webVersionActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        th.printStackTrace();
        activity.showLoading(false);
        MessageUtils.showToast(this.activity, "导入失败");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Loading is hidden before parsing, so it is cleared whatever the outcome.
        activity.showLoading(false);
        try {
            String string = DensityUtils.unwrapJson(SKUtils.decodeBody(response.body().string()));
            ((ActivityHooks) activity.mPresenter).importWebSourceJson(activity, string);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read, decode or import error goes to onFailure, and a null body does too through
            // its exception, so the failure toast still appears.
            onFailure(call, e);
        }
    }
}
