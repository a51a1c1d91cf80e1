package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.UseWebViewReqParcel;

/**
 * Where a paged search gets its pages and who reads them: a page comes either from a web view
 * request or from a call, and its text goes back to parseResult with the same page index.
 */
public interface SearchDataSource {

    UseWebViewReqParcel buildRequest(String keyword, int page);

    Call<ResponseBody> requestSearch(String keyword, int page);

    void parseResult(String content, int page);
}
