/*
 * Presenter that pages through Douban subject lists for an attached view. fetchChunk builds a GET
 * request for one page of 21 subjects, with the pageSize argument choosing the category rather
 * than a size. reportResult then parses the returned JSON and hands the subjects to the view.
 * Which view method it calls depends on whether the load is marked done.
 */
package app.tita;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.DoubanIndexParcel;

public class DoubanIndexFetcher extends BasePresenter<DoubanIndexView> implements ChunkDownloadApi {
    /**
     * The Douban movie site that serves the subject lists.
     */
    public static String host = "https://movie.douban.com";

    public void init() {
    }

    @Override
    public Call<ResponseBody> fetchChunk(int pageno, int pageSize) {
        // Returns null instead of a call when no view is attached, so callers must handle null.
        if(isDetached())return null;
        String doubanurl;
        // pageSize 1 gives movies, 3 variety shows, 4 Japanese animation, and any other value TV
        // series.
        switch (pageSize) {
            case 1:
                // page_start is a zero-based offset: page 3 gives (3 - 1) * 21 = 42.
                doubanurl = "/j/search_subjects?type=movie&tag=热门&sort=recommend&page_limit=21&page_start=" + ((pageno - 1) * 21);//电影
                break;
            case 3:
                doubanurl = "/j/search_subjects?type=tv&tag=综艺&sort=recommend&page_limit=21&page_start=" + ((pageno - 1) * 21);//综艺
                break;
            case 4:
                doubanurl = "/j/search_subjects?type=tv&tag=日本动画&sort=recommend&page_limit=21&page_start=" + ((pageno - 1) * 21);
                break;
            default:
                doubanurl = "/j/search_subjects?type=tv&tag=热门&sort=recommend&page_limit=21&page_start=" + ((pageno - 1) * 21);//电视剧
                break;
        }
        return DensityUtils.createRequest(host, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.91 Safari/537.36", true).get(doubanurl);
    }

    @Override
    public void reportResult(boolean done, String json, int pageno) {
        DoubanIndexParcel parcel;
        boolean has_subjects;
        // Empty or null JSON yields an empty parcel with has_subjects false rather than a parse.
        if (TextUtils.isEmpty(json)) {
            parcel = new DoubanIndexParcel();
            has_subjects = false;
        } else {
            // Any non-empty string counts as having subjects, even if the parsed list turns out
            // empty.
            parcel = JSON.parseObject(json, DoubanIndexParcel.class);
            has_subjects = true;
        }
        // done goes to showDoubanSubjects; otherwise onPageLoaded also receives the page number.
        if (done) {
            view.showDoubanSubjects(has_subjects, parcel.getSubjects(), json);
        } else {
            view.onPageLoaded(has_subjects, parcel.getSubjects(), json, pageno);
        }
    }
}
