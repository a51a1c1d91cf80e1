/*
 * Fetches a list page from a Douban or other list URL and parses it in the background, passing the
 * result to the attached view along with the requested page. requestList builds the Retrofit call
 * and saveList consumes a response body; both use the view inherited from BasePresenter.
 */
package app.tita;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.DouListDetailParcel;
import so.tita.data.sql.WebSourceDouListData;

public class DouBanListPresenter extends BasePresenter<DouListView> implements DouListApi {
    @Override
    public void cancel() {
    }

    @Override
    public Call<ResponseBody> requestList(String douUrl, final int page, WebSourceDouListData sourceDouListData) {
        if (isViewDetached()) {
            // With no view attached no call is built, so callers must handle null.
            return null;
        }
        boolean isDouban = douUrl.contains("douban.com");
        if (isDouban) {
            douUrl = (douUrl.endsWith("/") ? douUrl + "?start=" : douUrl + "/?start=") + page;
        } else {
            // non-douban sources have only one page
            if (page != 0) {
                return null;
            }
        }
        return DensityUtils.createService("https://m.douban.com", isDouban).get(douUrl);
    }

    @Override
    public void saveList(ResponseBody body, final int page, WebSourceDouListData sourceDouListData) {
        try {
            (new MovieListLoader(body.string(), sourceDouListData,
                    new MovieListLoader.ResultCallback() {
                        @Override
                        public void onResult(boolean success, List<DouListDetailParcel> list, String intro) {
                            view.onDataLoaded(success, list, intro, page);
                        }
                    })).execute();
        } catch (Exception e) {
            e.printStackTrace();
            (view).onDataLoaded(false, new ArrayList<>(), "", page);
        }
    }
}
