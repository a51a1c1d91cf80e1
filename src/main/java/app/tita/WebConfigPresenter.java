/*
 * Fetches web source configuration over HTTP for an attached view. refreshVersion loads the list
 * of versions, and saveVersion loads the source for one version. Each response body is decoded by
 * SKUtils.decode, passed through DensityUtils.process and parsed with fastjson. Results and errors
 * go back to the view from the Retrofit callback. Both methods return at once if the view is
 * detached.
 */
package app.tita;

import com.alibaba.fastjson.JSON;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import so.tita.data.bean.VersionParcel;
import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebVersionData;
import so.tita.utils.SKUtils;

public class WebConfigPresenter extends BasePresenter<VersionView> implements WebVersionView {

    @Override
    public void onStart() {

    }

    /**
     * 在线拉取web源配置文件
     */
    @Override
    public void refreshVersion() {
        if (isViewDetached()) {
            return;
        }
        view.showMessage("获取在线配置中...");
        DensityUtils.createService(C.CONFIG_BASE_URL, true).get(C.CONFIG_BASE_URL).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                e.printStackTrace();
                view.showLoading();
                // Any failure shows loading and switches to local configuration. This includes
                // parse errors routed here from onResponse.
                C.setUseLocalConfig(true);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    VersionParcel v = JSON.parseObject(DensityUtils.process(SKUtils.decode(response.body().string())), VersionParcel.class);
                    // A null parse result shows loading but does not switch to local
                    // configuration.
                    if (v != null) {
                        view.showVersions(v.getWebVersionList());
                    } else {
                        view.showLoading();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Sending exceptions through onFailure keeps a single failure path. For
                    // example, a null body throws here and ends in local configuration.
                    onFailure(call, e);
                }
            }
        });
    }

    @Override
    public void saveVersion(WebVersionData version) {
        if (isViewDetached()) {
            return;
        }
        // Versions that need more than 286 are refused before any request is made: 287 is rejected
        // and 286 passes.
        if (version.getNeedAppVersion() > 286) {
            view.showError("此配置需要APP升级到最新版");
            return;
        }
        view.showMessage("添加网站中...");
        // The same URL serves as both the base URL and the request path.
        DensityUtils.createService(version.getUrlReal(), true).get(version.getUrlReal()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                e.printStackTrace();
                view.showError("");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    WebSourceData src = JSON.parseObject(DensityUtils.process(SKUtils.decode(response.body().string())), WebSourceData.class);
                    if (src != null) {
                        view.selectVersion(version, src);
                    } else {
                        view.showError("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decode or parse errors end in the same empty showError as a network failure.
                    onFailure(call, e);
                }
            }
        });
    }
}
