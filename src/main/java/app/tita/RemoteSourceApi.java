/*
 * Callback contract that fetches a page of remote content and reports an outcome.
 */
package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface RemoteSourceApi extends TaskListener {

    public Call<ResponseBody> fetchContent(int page);

    void showResult(boolean result, String source, int sourceType);

}
