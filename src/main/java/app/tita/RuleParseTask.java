/*
 * Runs a site's parsing rules against page HTML in the background; the HTML is either given
 * directly or read from an OkHttp response body. doInBackground selects the matching elements and
 * reads each element's title and type. It skips untitled elements, and also, when filtering is on,
 * elements whose type appears in the site's block list. For each remaining element it starts a
 * title search, and that search's callback gets the shared result list. onPostExecute then hands
 * the success flag, that list and the HTML text to the ParseCallback.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import so.tita.data.bean.EngineResultParcel;
import so.tita.data.bean.ParsedParcel;
import so.tita.data.sql.WebSourceData;
import so.tita.model.analyzeRule.AnalyzeRule;

public class RuleParseTask extends AsyncTask<Void, Void, ParsedParcel> implements DialogContract {
    public ParseCallback callback = null;
    /**
     * Stays empty under the response-body constructor until doInBackground decodes the body into
     * it.
     */
    public String htmlContent = "";
    public WebSourceData webSource;
    public ResponseBody responseBody;
    public String keyword;
    /**
     * Block-type JSON text from the source, or empty when FilterPolicy says to skip blocking; set
     * at the start of doInBackground.
     */
    public String filterTypes;
    public boolean filterEnabled;
    /**
     * True when the stored default_filter_type preference is non-zero; an absent preference reads
     * as 0, giving false.
     */
    public boolean useDefaultFilter;

    /**
     * @param htmlContent 网页源代码
     * @param webSource   网站源的配置与解析规则
     */
    public RuleParseTask(String htmlContent, WebSourceData webSource,
                         String keyword, boolean filterEnabled, ParseCallback callback) {
        super();
        this.htmlContent = htmlContent;
        this.webSource = webSource;
        this.filterEnabled = filterEnabled;
        this.keyword = keyword;
        this.callback = callback;
        useDefaultFilter = PrefsHelper.getIntOrDefault("default_filter_type", 0) != 0;
    }

    /**
     * The body is not read here but later in doInBackground, off the main thread.
     */
    public RuleParseTask(ResponseBody htmlContent, WebSourceData webSource,
                         String keyword, boolean filterEnabled, ParseCallback callback) {
        this.responseBody = htmlContent;
        this.callback = callback;
        this.webSource = webSource;
        this.filterEnabled = filterEnabled;
        this.keyword = keyword;
        useDefaultFilter = PrefsHelper.getIntOrDefault("default_filter_type", 0) != 0;
    }

    @Override
    public ParsedParcel doInBackground(Void... voids) {
        final List<EngineResultParcel> rentsList = new ArrayList<>();
        ParsedParcel resultParcel = new ParsedParcel();
        // A null source goes straight to the failure result with an empty list.
        if (webSource != null) {
            try {
                filterTypes = FilterPolicy.shouldSkipBlockType() ? "" : webSource.getBlockTypeJson();
                // A response body, when present, overrides htmlContent, and its content can be
                // read only once.
                if (responseBody != null) {
                    // A named source charset decodes the raw bytes with it; otherwise OkHttp's
                    // string() takes the charset from the response Content-Type, falling back to
                    // UTF-8.
                    if (!TextUtils.isEmpty(webSource.getHtmlCharset())) {
                        byte[] bytes = responseBody.bytes();
                        htmlContent = new String(bytes, webSource.getHtmlCharset());
                    } else {
                        htmlContent = responseBody.string();
                    }
                }
                // One AnalyzeRule is reused: setContent is called again before every read so each
                // getString works on the current element, not the whole page.
                AnalyzeRule replaceAnalyze = new AnalyzeRule();
                final List<?> list = replaceAnalyze.setContent(htmlContent).getElements(webSource.getRuleResultList());
                // A null or empty match list leaves rentsList empty yet still reports success.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // A failure on one element is logged and skipped; the loop continues with
                        // the next.
                        try {
                            EngineResultParcel result = new EngineResultParcel();
                            Object ele = list.get(i);
                            result.setTitle(replaceAnalyze.setContent(ele).getString(webSource.getRuleResultTitle()));
                            result.setWebSourceData(webSource);
                            if (!TextUtils.isEmpty(result.getTitle())) {
                                result.setType(replaceAnalyze.setContent(ele).getString(webSource.getRuleResultType()));
                                // The type is matched as a substring of the block JSON text: with
                                // filtering on and filterTypes holding ["movie","tv"], type "tv"
                                // is skipped, while a type not found in that text goes on to the
                                // search.
                                if (!filterEnabled || TextUtils.isEmpty(filterTypes) || !filterTypes.contains(result.getType())) {
                                    // Nothing is added here; rentsList reaches
                                    // SearchResultCallback with this task, the parcel, the
                                    // analyzer and the element, so what the list holds on return
                                    // rests with that callback.
                                    SearchHelper.searchByTitle(result.getTitle(), new SearchResultCallback(this, result, replaceAnalyze, ele, rentsList));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                resultParcel.setSuccess(true);
                resultParcel.setObj(rentsList);
                return resultParcel;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on a null source or any failure outside the per-element loop, such as a bad
        // charset name or body read error, keeping whatever entries the list already has.
        resultParcel.setSuccess(false);
        resultParcel.setObj(rentsList);
        return resultParcel;
    }

    @Override
    public void onPostExecute(ParsedParcel parsedParcel) {
        super.onPostExecute(parsedParcel);
        if (callback != null) {
            // Runs on the main thread; getObj is cast back to the list set in doInBackground, and
            // htmlContent is the decoded text when a body was given.
            callback.onParsed(parsedParcel.isSuccess(), (List<EngineResultParcel>) parsedParcel.getObj(), htmlContent);
        }
    }

    public interface ParseCallback {
        /**
         * @param isSuccess   规则是否成功执行 false-规则执行失败
         * @param parsedList  最终解析结果
         * @param htmlContent 网页源代码
         */
        void onParsed(boolean isSuccess, List<EngineResultParcel> parsedList, String htmlContent);
    }
}
