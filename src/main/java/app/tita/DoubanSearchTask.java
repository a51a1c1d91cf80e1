/*
 * Turns a search response into movie entries off the main thread and hands them to the search
 * view. The JSON string is parsed into a DoubanSearchParcel, and its HTML is split into elements
 * and fields by the rules of the WebSourceSearchData, with each entry added to the parcel's
 * subject list. doInBackground wraps the parcel and a success flag in a ParsedParcel. AsyncTask
 * passes that to onPostExecute, which forwards it to the presenter's view along with the raw JSON,
 * page, count and source type.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import so.tita.data.bean.DoubanSearchParcel;
import so.tita.data.bean.DoubanSearchParcel.SubjectsEntity;
import so.tita.data.bean.ParsedParcel;
import so.tita.data.sql.WebSourceSearchData;
import so.tita.model.analyzeRule.AnalyzeRule;

public class DoubanSearchTask extends AsyncTask<Void, Void, ParsedParcel> implements BackgroundTask {
    public WebSourceSearchData source;
    public String              json;
    public SearchCallback      listener;

    /**
     * Has no methods; onPostExecute casts it to SearchPresenter.SearchResultState to reach the
     * presenter and page.
     */
    public interface SearchCallback {
    }

    public DoubanSearchTask(String str, WebSourceSearchData webSourceSearchData, SearchCallback callback) {
        this.json = str;
        this.listener = callback;
        this.source = webSourceSearchData;
    }

    @Override
    public ParsedParcel doInBackground(Void... params) {
        DoubanSearchParcel doubanSearchParcel = new DoubanSearchParcel();
        ParsedParcel<DoubanSearchParcel> parcel = new ParsedParcel<>();
        try {
            // Missing input gives success false with a new, empty parcel, and no parsing is done.
            if (TextUtils.isEmpty(this.json) || this.source == null) {
                parcel.setSuccess(false);
                parcel.setObj(doubanSearchParcel);
                return parcel;
            }
            doubanSearchParcel = JSON.parseObject(this.json, DoubanSearchParcel.class);
            AnalyzeRule analyzeRule = null;
            try {
                // Empty HTML counts as failure, but the parsed parcel is still returned at the end
                // of this block.
                if (TextUtils.isEmpty(doubanSearchParcel.getHtml())) {
                    parcel.setSuccess(false);
                } else {
                    analyzeRule = new AnalyzeRule();
                    List<?> elements1 = analyzeRule.setContent(doubanSearchParcel.getHtml()).getElements(this.source.getRunleSearchList());
                    if (elements1 != null && elements1.size() > 0) {
                        for (int i = 0; i < elements1.size(); i++) {
                            try {
                                SubjectsEntity subjectsEntity = new SubjectsEntity();
                                // setContent is reset to the same element before each field, so
                                // every rule reads that element rather than the previous result.
                                subjectsEntity.setTitle(analyzeRule.setContent(elements1.get(i)).getString(this.source.getRunleSearchTitle()));
                                subjectsEntity.setCover(analyzeRule.setContent(elements1.get(i)).getString(this.source.getRunleSearchCover()));
                                subjectsEntity.setRating(analyzeRule.setContent(elements1.get(i)).getString(this.source.getRunleSearchRating()));
                                // A field that throws here or in the trim below skips only this
                                // entry. In the trim, "/movie/subject/1234/" becomes "1234", and
                                // any other slash is removed too.
                                subjectsEntity.setMovieId(analyzeRule.setContent(elements1.get(i)).getString(this.source.getRunleSearchId()));
                                // keep only the subject id from the link path
                                subjectsEntity.setMovieId(subjectsEntity.getMovieId().replace("/movie/subject/", "").replace("/", ""));
                                doubanSearchParcel.getSubjects().add(subjectsEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Success is set even when no element matched, which leaves the subject list
                    // as parsed.
                    parcel.setSuccess(true);
                }
                parcel.setObj(doubanSearchParcel);
                return parcel;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Reached only when the inner block throws, so the parsed parcel is returned but
            // flagged as failed.
            parcel.setSuccess(false);
            parcel.setObj(doubanSearchParcel);
            return parcel;
        } catch (Exception e3) {
            e3.printStackTrace();
            parcel.setSuccess(false);
            parcel.setObj(doubanSearchParcel);
            return parcel;
        }
    }

    @Override
    public void onPostExecute(ParsedParcel parcel) {
        super.onPostExecute(parcel);
        if (this.listener != null) {
            // Assumes the listener is a SearchResultState and its presenter's view is a
            // WebConfigListener; either cast fails otherwise.
            SearchPresenter.SearchResultState search = (SearchPresenter.SearchResultState) this.listener;
            ((WebConfigListener) search.presenter.mView).showResult(parcel.isSuccess(),
                    ((DoubanSearchParcel) parcel.getObj()).getSubjects(), this.json, search.page, ((DoubanSearchParcel) parcel.getObj()).getCount(), search.presenter.sourceType);
        }
    }
}
