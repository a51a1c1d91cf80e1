/*
 * Builds page requests for a web source and hands fetched HTML or response bodies to
 * RuleParseTask, relaying its outcome to the view. parseResponse tags its results with the
 * caller's index. Both parse paths report failure with an empty list if setting up or starting the
 * task throws.
 */
package app.tita;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.WebSourceData;

public class NewestPresenter extends BasePresenter<EngineResultListener> implements EngineLoader {
    public void onReset() {
    }

    /**
     * Forwards results to the view and drops the error text.
     */
    public static class ResultCallback implements RuleParseTask.ParseCallback {
        public final NewestPresenter presenter;

        public ResultCallback(NewestPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onParsed(boolean success, List<EngineResultParcel> results, String err) {
            presenter.view.onEngineResults(success, results);
        }
    }

    /**
     * Keeps the request index so the view can match results and the error text to the call that
     * produced them.
     */
    public static class IndexedResultCallback implements RuleParseTask.ParseCallback {
        public final NewestPresenter presenter;
        public final int index;

        public IndexedResultCallback(NewestPresenter presenter, int index) {
            this.presenter = presenter;
            this.index = index;
        }

        @Override
        public void onParsed(boolean success, List<EngineResultParcel> results, String err) {
            presenter.view.onEngineResultsFor(success, results, err, index);
        }
    }

    @Override
    public Call<ResponseBody> buildPageCall(String url, int page, String host, String contentType) {
        // Returns null once the view is detached, so callers must check before using the call.
        if (isViewDetached()) return null;
        // Every {page} is replaced: with page 3, list/{page}.html becomes list/3.html.
        String u = url.replace("{page}", String.valueOf(page));
        return DensityUtils.createService(host, contentType, true).get(u);
    }

    @Override
    public void startLoad(String html, String pageTag, WebSourceData webSource) {
        try {
            // True when the page tag is absent. contains is a substring test on the raw JSON text,
            // not a parsed lookup.
            boolean field = !webSource.getBlockTypeJson().contains(pageTag);
            RuleParseTask task = new RuleParseTask(html, webSource, "", field,
                    new ResultCallback(this));
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
            view.onEngineResults(false, new ArrayList<>());
        }
    }

    @Override
    public void parseResponse(ResponseBody body, String pageTag, int index, WebSourceData webSource) {
        try {
            boolean field = !webSource.getBlockTypeJson().contains(pageTag);
            RuleParseTask task = new RuleParseTask(body, webSource, "", field,
                    new IndexedResultCallback(this, index));
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
            view.onEngineResultsFor(false, new ArrayList<>(), "", index);
        }
    }
}
