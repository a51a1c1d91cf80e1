/*
 * Presents one item's detail page by loading a season rule set, fetching the item's page from the
 * site that set names, and handing the body to a background parsing task whose result goes to the
 * view. The rule set is held in a static field on WebSourceLoader, which every presenter shares.
 * It is read from storage on first use and fetched again when no copy exists or when a newer
 * remote rule version applies to this build. showDetails separately saves a VideoCollectData
 * record built from the given fields.
 */
package app.tita;

import android.content.Context;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import so.tita.data.bean.DoubanDetailParcel;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.WebSourceSeasonData;
import so.tita.utils.SKUtils;

public class DetailPresenterImpl extends BasePresenter<DoubanDetailView> implements SeasonView {

    public WebSourceSeasonData seasonData;

    public void release() {
    }

    @Override
    public void showTitle(String str) {
        if (isViewDetached()) {
            return;
        }
        //加载进度
        view.showProgress();
        // The stored rule set is read only once, and later calls reuse the static copy.
        if (WebSourceLoader.seasonData == null) {
            WebSourceLoader.seasonData = WebDataManager.findWebSourceSeason();
        }
        WebSourceSeasonData data = WebSourceLoader.seasonData;
        if (data == null) {
            // With no rule set, the fetch is started and an empty detail is shown at once.
            WebSourceLoader.fetchSeasonSource(view.getContext());
            view.showDetail(new DoubanDetailParcel());
            return;
        }
        seasonData = data;
        Context context = view.getContext();
        // This block is skipped once seasonLoaded is set or when no remote version info is known.
        if (!WebSourceLoader.seasonLoaded && WebSourceLoader.seasonData != null && C.ruleVersion != null) {
            // For example, "12$280" splits into 12 and 280, and the refetch runs if 12 exceeds the
            // stored version and 280 is at most 286; a value without "$" gives one part and is
            // ignored, and a non-numeric part throws NumberFormatException.
            String[] parts = C.ruleVersion.getRuleSeasonVersion().split("\\$");
            // "newRuleVersion$minAppVersion"; 286 is this build's version code
            if (parts.length == 2 && Integer.valueOf(parts[0]) > WebSourceLoader.seasonData.getVersion() &&
                    Integer.valueOf(parts[1]) <= 286) {
                // The request below still uses the copy already assigned to seasonData.
                WebSourceLoader.fetchSeasonSource(context);
            }
        }
        IApiService webService = DensityUtils.buildApi(
                seasonData.getWebSourceBaseUrl(), seasonData.getHttpUserAgent(), true);
        // Every literal movieId in the prefix is replaced by the id, so "a/movieId/b" with id 123
        // becomes "a/123/b", and the call runs asynchronously.
        webService.get(seasonData.getUrlPrefix().replace("movieId", str)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body or a read error lands in the catch and is routed to onFailure,
                    // which hides the progress without showing any detail.
                    new SeasonDetailTask(response.body().string(), seasonData, new SeasonDetailTask.Callback2() {
                        @Override
                        public void detailTaskCallback(boolean success, DoubanDetailParcel detail) {
                            // The success flag is not checked, so whatever detail the task returns
                            // is shown.
                            view.hideProgress();
                            view.showDetail(detail);
                        }
                    }).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                view.hideProgress();
            }
        });
    }

    @Override
    public void showDetails(String title, String cover, String description, String doubanId) {
        // The cover and the doubanId are reduced to keys by SKUtils.getVideoKey, and the time
        // stamp is the current epoch milliseconds.
        VideoCollectData data = new VideoCollectData(VideoCollectData.siteNameDouban, title, SKUtils.getVideoKey(cover), description, SKUtils.getVideoKey(doubanId), "", true, System.currentTimeMillis());
        // Saved asynchronously, and nothing here waits for or checks the outcome.
        data.saveAsync().listen(null);
    }
}
