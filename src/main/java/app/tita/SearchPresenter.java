package app.tita;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.DoubanSearchParcel;
import so.tita.data.bean.UseWebViewReqParcel;
import so.tita.data.sql.WebSourceDouListData;

/**
 * Douban search: films through Douban's JSON search, doulists through its search page in a web
 * view. Each page is read with the search rules of the config server and goes back to the view
 * (a WebConfigListener) with its page index.
 */
public class SearchPresenter implements TaskListener, SearchDataSource {
    /**
     * The film search; {search} takes the keyword and {page} the page index. It answers JSON whose
     * html holds the items and whose count is how many there are.
     */
    public static String movieSearchUrl = "https://m.douban.com/j/search/?q={search}&t=movie&p={page}";
    /**
     * The doulist search page; {start} takes the offset of the page's first item.
     */
    public static String douListSearchUrl = "https://www.douban.com/search?cat=1015&q={search}&start={start}";
    public static final int PAGE_SIZE = 20;

    public BaseView mView;
    /**
     * The kind of rows the last request asks for, as SearchAdapter's view type: 0 films,
     * 1 doulists.
     */
    public int sourceType;
    public AsyncTask task;

    @Override
    public void setCallback(@NonNull BaseView callback) {
        mView = callback;
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public UseWebViewReqParcel buildRequest(String keyword, int page) {
        sourceType = 1;
        return new UseWebViewReqParcel(douListSearchUrl.replace("{search}", Uri.encode(keyword))
                .replace("{start}", String.valueOf(page * PAGE_SIZE)));
    }

    @Override
    public Call<ResponseBody> requestSearch(String keyword, int page) {
        sourceType = 0;
        String url = movieSearchUrl.replace("{search}", Uri.encode(keyword)).replace("{page}", String.valueOf(page));
        return DensityUtils.createRequest(UrlUtils.getOrigin(url), C.DEFAULT_USER_AGENT, true).get(url);
    }

    /**
     * Without stored rules the rules are fetched for the next try, and this page comes back
     * empty.
     */
    @Override
    public void parseResult(String content, int page) {
        SearchResultState state = new SearchResultState(this, page);
        if (sourceType == 1) {
            WebSourceDouListData rules = WebSourceLoader.getDouListData();
            if (rules == null) {
                WebSourceLoader.fetchDouListSource(mView.getContext());
            }
            task = new DouListSearchTask(content, rules, state).execute();
        } else {
            if (WebSourceLoader.searchData == null) {
                WebSourceLoader.searchData = WebDataManager.findWebSourceSearch();
            }
            if (WebSourceLoader.searchData == null) {
                WebSourceLoader.fetchSearchSource(mView.getContext());
            }
            task = new DoubanSearchTask(content, WebSourceLoader.searchData, state).execute();
        }
    }

    /**
     * The page a parse task works on; both tasks report to the view through it.
     */
    public static class SearchResultState implements DoubanSearchTask.SearchCallback, DouListSearchTask.SearchCallback {
        public final SearchPresenter presenter;
        public final int page;

        public SearchResultState(SearchPresenter presenter, int page) {
            this.presenter = presenter;
            this.page = page;
        }

        @Override
        public void onSearchResult(boolean result, List<DoubanSearchParcel.SubjectsEntity> list, String html) {
            ((WebConfigListener) presenter.mView).showResult(result, list, html, page, list.size(), presenter.sourceType);
        }
    }
}
