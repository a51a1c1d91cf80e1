/*
 * Declares the steps for loading paged preview content through a web-source rule.
 */
package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface PrevueContract extends TaskListener {

    boolean checkRules();

    Call<ResponseBody> requestPage(int pageIndex);

    void loadPrevue(String content,int page);
}
