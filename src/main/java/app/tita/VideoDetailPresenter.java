/*
 * Builds a Retrofit service from a WebSourcePrevueData's base URL and user agent, then fetches a
 * page and works with the response in one of two ways. One path extracts a video source with
 * AnalyzeRule and opens the player, falling back to a web view. The other hands the raw body to a
 * PrevueParseTask and forwards its result to the view. Both methods do nothing unless a view is
 * attached, and their callbacks use the view field again when the response arrives.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import so.tita.data.sql.WebSourcePrevueData;
import so.tita.model.analyzeRule.AnalyzeRule;
import so.tita.utils.FormatWebText;

public class VideoDetailPresenter extends BasePresenter<PrevueView> implements PrevueSourceStore {
    /**
     * Does nothing, because the enqueued calls below are not kept anywhere, so there is nothing
     * here to cancel.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void savePrevueSourceWithName(final String str, final String videoName, final WebSourcePrevueData webSourcePrevueData) {
        // Returns early when no view is attached, so the request below runs only while one is.
        if (isViewDetached()) {
            return;
        }
        // Without a detail-src rule there is nothing to extract, so the request is skipped and an
        // error toast is shown.
        if (TextUtils.isEmpty(webSourcePrevueData.getRuleDetailVideoSrc())) {
            MessageUtils.showToast(view.getContext(), "数据错误");
            return;
        }
        // Loading is shown before the async request, and both the success path and onFailure turn
        // it off again.
        view.showLoading(true);
        DensityUtils.getRetrofitService(webSourcePrevueData.getBaseUrl(), webSourcePrevueData.getUserAgent(), true).get(str).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                th.printStackTrace();
                view.showLoading(false);
                MessageUtils.showToast(view.getContext(), "数据错误");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AnalyzeRule analyzeRule = new AnalyzeRule();
                    analyzeRule.setContent(response.body().string());
                    // When the class rule yields text, the content is narrowed to that normalized
                    // fragment so the src rule runs inside it; otherwise the src rule runs on the
                    // whole page.
                    String string = analyzeRule.getString(webSourcePrevueData.getRuleDetailVideoClass());
                    if (TextUtils.isEmpty(string)) {
                        string = webSourcePrevueData.getRuleDetailVideoSrc();
                    } else {
                        analyzeRule.setContent(FormatWebText.normalizeTitle(string));
                        string = webSourcePrevueData.getRuleDetailVideoSrc();
                    }
                    string = analyzeRule.getString(string);
                    view.showLoading(false);
                    if (TextUtils.isEmpty(string)) {
                        // An empty extraction opens the original page str in the web view instead.
                        ActivityNavigator.openWebX5(view.getContext(), str, true);
                    } else {
                        // The extracted value is passed as each of the player's first three
                        // arguments.
                        ActivityNavigator.openPlayer(view.getContext(), string, string, string, videoName, "N/A", "", false, false, false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one from a null body, goes to onFailure so loading
                    // is cleared and the error toast is shown.
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Unlike the other method, this one shows no loading state, and an empty s is ignored without
     * feedback.
     */
    @Override
    public void savePrevueSource(String s, WebSourcePrevueData webSourcePrevueData) {
        if (isViewDetached() || TextUtils.isEmpty(s)) {
            return;
        }
        DensityUtils.getRetrofitService(webSourcePrevueData.getBaseUrl(), webSourcePrevueData.getUserAgent(), true).get(s).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                th.printStackTrace();
                // On failure the view gets an empty list with success false, so it still receives
                // a result.
                view.showPrevueList(false, new ArrayList<>(), "");
            }
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is parsed in an AsyncTask, and the task's Object list is cast
                    // unchecked to the PrevueParcel list the view expects.
                    new PrevueParseTask(response.body().string(), webSourcePrevueData, new PrevueParseTask.ResultCallback() {
                        @Override
                        public void callback(boolean success, List<Object> list, String content) {
                            view.showPrevueList(success, (List) list, content);
                        }
                    }).execute(new Void[0]);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    onFailure(call, e2);
                }
            }
        });
    }

}
