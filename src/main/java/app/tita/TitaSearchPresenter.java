package app.tita;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.litepal.crud.callback.FindMultiCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.WebSourceData;

/**
 * Searches the enabled web sources for a keyword, tita_so_default_count sources a round (999 for
 * all of them); each source's search page is read with its rules and its results go to the view
 * as they come. The sort type picks the sources: 0 all, recommended first; 1 recommended only;
 * 2 all, custom first; 3 custom only.
 */
public class TitaSearchPresenter implements WebSourceView {
    public SearchViewCallback view;
    public String keyword;
    public int sortType;
    public List<WebSourceData> sources = new ArrayList<>();
    /**
     * The index in sources of the next source to ask.
     */
    public int next;
    /**
     * How many sources have answered, with results, without any or with an error.
     */
    public int answered;
    /**
     * The calls of the round that have not answered yet, by source.
     */
    public Map<WebSourceData, Call<ResponseBody>> pending = new LinkedHashMap<>();
    /**
     * Set when a pause cancelled calls of the round; they are sent again on resume.
     */
    public boolean paused;
    /**
     * Counts the searches, so that the sources read for an older one are dropped.
     */
    public int searchId;

    @Override
    public void setCallback(@NonNull BaseView callback) {
        view = (SearchViewCallback) callback;
    }

    @Override
    public void cancel() {
        for (Call<ResponseBody> call : pending.values()) {
            call.cancel();
        }
        pending.clear();
        view = null;
    }

    /**
     * Searches keyword with the sources of sortType; save false goes on with the next round of
     * the sources already chosen.
     */
    @Override
    public void showStatus(final String keyword, final int sortType, boolean save) {
        if (!save) {
            searchRound();
            return;
        }
        for (Call<ResponseBody> call : pending.values()) {
            call.cancel();
        }
        pending.clear();
        final int id = ++searchId;
        this.keyword = keyword;
        this.sortType = sortType;
        WebDataManager.findBuiltInWebSources(new FindMultiCallback<WebSourceData>() {
            @Override
            public void onFinish(final List<WebSourceData> builtIn) {
                WebDataManager.findCustomWebSources(new FindMultiCallback<WebSourceData>() {
                    @Override
                    public void onFinish(List<WebSourceData> custom) {
                        List<WebSourceData> list = new ArrayList<>();
                        if (sortType == 2 || sortType == 3) {
                            list.addAll(custom);
                        }
                        if (sortType != 3) {
                            list.addAll(builtIn);
                        }
                        if (sortType == 0) {
                            list.addAll(custom);
                        }
                        if (id == searchId) {
                            search(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Searches the given sources for title.
     */
    @Override
    public void showSources(String title, List<WebSourceData> sources) {
        searchId++;
        this.keyword = title;
        this.sortType = PrefsHelper.getInt("tita_so_sort_type");
        search(new ArrayList<>(sources));
    }

    /**
     * A pause cancels the calls of the round.
     */
    @Override
    public void clearSources() {
        for (Call<ResponseBody> call : pending.values()) {
            call.cancel();
        }
        paused = !pending.isEmpty();
    }

    /**
     * The calls that a pause cancelled are sent again.
     */
    @Override
    public void refreshSources() {
        if (!paused) {
            return;
        }
        paused = false;
        List<WebSourceData> again = new ArrayList<>(pending.keySet());
        pending.clear();
        for (WebSourceData source : again) {
            request(source);
        }
        if (pending.isEmpty()) {
            roundEnd();
        }
    }

    /**
     * Starts the first round over the enabled sources of list, in place of a search under way.
     */
    public void search(List<WebSourceData> list) {
        for (Call<ResponseBody> call : pending.values()) {
            call.cancel();
        }
        pending.clear();
        sources.clear();
        for (WebSourceData source : list) {
            if (!source.isDisable()) {
                sources.add(source);
            }
        }
        next = 0;
        answered = 0;
        paused = false;
        if (view == null) {
            return;
        }
        if (sources.isEmpty()) {
            view.setLoading(true, false);
            return;
        }
        view.setPageState(0, sources.size(), false);
        searchRound();
    }

    public void searchRound() {
        if (view == null || next >= sources.size()) {
            return;
        }
        if (next > 0) {
            view.setPageState(answered, sources.size(), true);
        }
        int end = Math.min(sources.size(), next + PrefsHelper.getIntOrDefault("tita_so_default_count", 30));
        while (next < end) {
            request(sources.get(next++));
        }
        if (pending.isEmpty()) {
            roundEnd();
        }
    }

    /**
     * Sends the source's search request the way its settings say: get or post, with the keyword
     * in its request charset.
     */
    public void request(final WebSourceData source) {
        String word = keyword;
        if (!TextUtils.isEmpty(source.getReqCharset())) {
            try {
                word = URLEncoder.encode(keyword, source.getReqCharset());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        final Call<ResponseBody> call;
        if ("get".equalsIgnoreCase(source.getReqType())) {
            call = DensityUtils.buildClient(source.getBaseUrlReal(), source.getUserAgent(), true)
                    .get(source.getSearchUrlReal().replace("{search}", word));
        } else if ("post".equalsIgnoreCase(source.getReqType())) {
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), source.getSearchPostData().replace("{search}", word));
            call = DensityUtils.buildPostClient(source.getBaseUrlReal(), source.getUserAgent(), true)
                    .post(source.getSearchUrlReal(), body);
        } else {
            answer(source, null, null);
            return;
        }
        pending.put(source, call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(c, new HttpException(response));
                    return;
                }
                new RuleParseTask(response.body(), source, keyword, true, new RuleParseTask.ParseCallback() {
                    @Override
                    public void onParsed(boolean isSuccess, List<EngineResultParcel> parsedList, String htmlContent) {
                        if (pending.get(source) == call) {
                            answer(source, call, parsedList);
                        }
                    }
                }).execute();
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                if (!c.isCanceled() && pending.get(source) == call) {
                    answer(source, call, null);
                }
            }
        });
    }

    /**
     * Counts the source as answered and shows what it gave; a null list is a failed request (or,
     * without a call, a request type that is neither get nor post).
     */
    public void answer(WebSourceData source, Call<ResponseBody> call, List<EngineResultParcel> results) {
        pending.remove(source);
        answered++;
        if (view == null) {
            return;
        }
        if (results == null) {
            view.showError(source.getBaseUrlReal(), source.getName(), answered, sources.size());
        } else if (results.isEmpty()) {
            view.showProgress(source.getBaseUrlReal(), source.getName(), answered, sources.size());
        } else {
            view.showResults(source, results, source.isCustom(), answered, sources.size(), sortType);
        }
        if (call != null && pending.isEmpty()) {
            roundEnd();
        }
    }

    /**
     * Once a round has all its answers, the view learns whether sources are left for another.
     */
    public void roundEnd() {
        if (view != null && !paused) {
            view.setLoading(false, next >= sources.size());
        }
    }
}
