/*
 * Parses the HTML of a movie list in the background, using rules from a WebSourceDouListData, and
 * hands the result to a callback when the task finishes. doInBackground first extracts the list's
 * intro text and then the list elements. For each element it builds a DouListDetailParcel from
 * per-field rules and keeps only elements with a non-empty title. The parcels and a success flag
 * travel in a ParsedParcel to onPostExecute, which passes them, together with the intro, to
 * ResultCallback. The intro is kept in a field because the background step sets it and
 * onPostExecute reads it afterwards.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.bean.DouListDetailParcel;
import so.tita.data.bean.ParsedParcel;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.model.analyzeRule.AnalyzeRule;

public class MovieListLoader extends AsyncTask<Void, Void, ParsedParcel> implements DialogContract {
    public String html;
    public WebSourceDouListData source;
    public ResultCallback callback;
    /**
     * Default intro text, kept when html is empty, when source is null or when the intro rule
     * yields empty text.
     */
    public String intro = "暂无简介";

    /**
     *
     * @param html data
     * @param source rule for parser
     * @param callback receives the parsed result
     */
    public MovieListLoader(String html, WebSourceDouListData source, ResultCallback callback) {
        this.html = html;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public ParsedParcel doInBackground(Void... voids) {

        List<DouListDetailParcel> detailList = new ArrayList<>();
        ParsedParcel parsedParcel = new ParsedParcel();
        try {
            // Missing input gives success false with an empty list, because the list is still
            // attached after the if/else.
            if (TextUtils.isEmpty(html) || source == null) {
                parsedParcel.setSuccess(false);
            } else {
                AnalyzeRule analyzeRule = new AnalyzeRule();

                //列表简介
                intro = analyzeRule.setContent(html).getString(source.getRuleDouDetaiDesc());
                if (TextUtils.isEmpty(intro)) {
                    intro = "暂无简介";
                }

                //列表内容
                List<Object> elements = analyzeRule.setContent(html).getElements(source.getRuleDouDetailList());
                if (elements != null && elements.size() > 0) {
                    for (int z = 0; z < elements.size(); z++) {
                        // Each element has its own try, so a failure on one element drops only
                        // that element and the loop continues with the next.
                        try {
                            DouListDetailParcel douListDetailParcel = new DouListDetailParcel();
                            //名称
                            douListDetailParcel.setTitle(analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieTitle()));

                            if (!TextUtils.isEmpty(douListDetailParcel.getTitle())) {

                                //封面图
                                douListDetailParcel.setCover(analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieCover()));
                                //评分
                                douListDetailParcel.setRating(analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieRating()));
                                //评分数量
                                douListDetailParcel.setStar(analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieStar()));
                                //电影信息
                                douListDetailParcel.setInfo(analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieInfo()));
                                //电影简介
                                douListDetailParcel.setComment(analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieComment()));
                                //电影id
                                douListDetailParcel.setMovieId(analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieId()));
                                // Strips the path so that an id such as /movie/subject/123/
                                // becomes 123; a null id throws here, and the element is skipped
                                // by the catch.
                                douListDetailParcel.setMovieId(douListDetailParcel.getMovieId().replace("/movie/subject/", "").replace("/", ""));
                                //电影详情链接
                                String link = source.getRuleMovieLinkPrefix() + analyzeRule.setContent(elements.get(z)).getString(source.getRuleMovieLink());
                                douListDetailParcel.setMovieLink(link);
                                detailList.add(douListDetailParcel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Success stays true even when no element matched, in which case the list is
                // empty.
                parsedParcel.setSuccess(true);
            }
            parsedParcel.setObj(detailList);
        } catch (Exception e) {
            e.printStackTrace();
            parsedParcel.setSuccess(false);
            parsedParcel.setObj(detailList);
        }
        return parsedParcel;
    }

    @Override
    public void onPostExecute(ParsedParcel parsedParcel) {
        super.onPostExecute(parsedParcel);
        if (callback != null) {
            // The cast holds because both paths of doInBackground store the ArrayList of parcels
            // as obj.
            callback.onResult(parsedParcel.isSuccess(), (List<DouListDetailParcel>)parsedParcel.getObj(), intro);
        }
    }

    public interface ResultCallback {

        void onResult(boolean success, List<DouListDetailParcel> list, String intro);
    }
}
