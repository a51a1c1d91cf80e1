/*
 * Requests one page of a list from a fixed site and parses the reply off the main thread.
 * fetchContent builds a GET call from the URL template held by WebSourceLoader, with {page}
 * replaced by the page number. showResult hands the reply to a DoulistParseTask, whose callback
 * forwards the parsed list to the attached view.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.sql.DouListData;

public class DoubanListFetcher extends BasePresenter<ResultSink> implements
    RemoteSourceApi {

  @Override
  public Call<ResponseBody> fetchContent(int pageNum) {
    // A null call means nothing is requested: the presenter is detached, or no list URL is set.
    if (isDetached()) return null;
    if (WebSourceLoader.getDouListData() == null) return null;
    if (TextUtils.isEmpty(WebSourceLoader.getDouListData().getDouListUrl()))
      return null;
    return DensityUtils.createClient("https://www.douban.com",
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.91 Safari/537.36",
        true)
        .get(WebSourceLoader.getDouListData().getDouListUrl().replace("{page}" , String.valueOf(pageNum)));
  }

  @Override
  public void showResult(boolean result, String data, final int page) {
    if (WebSourceLoader.getDouListData() == null) return;
    try {
      AsyncTask task = new DoulistParseTask(data ,WebSourceLoader.getDouListData(), new DoulistParseTask.Callback2() {
        @Override
        public void onResult(boolean success, List<DouListData> list, String content) {
          // A result from the cache fills the list at once; a network page goes to the paging.
          if (result) {
            view.onDataLoaded(success, list, content);
          } else {
            view.onPageLoaded(success, list, content, page);
          }
        }
      });
      task.execute(new Void[0]);
    }catch (Exception e){
      e.printStackTrace();
      // If starting the parse throws, the view still gets a failed page with an empty list and the
      // raw data.
      view.onPageLoaded(false ,new ArrayList<>(),data,page);
    }
  }

  @Override
  public void detach() {

  }
}
