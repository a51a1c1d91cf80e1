/*
 * Declares a parsing-engine loader that builds page calls, starts a load for a web source and
 * parses the returned body, while also acting as a TaskListener.
 */
package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.sql.WebSourceData;

/**
 * 功能: 解析引擎加载器
 */

public interface EngineLoader extends TaskListener {

    Call<ResponseBody> buildPageCall(String sechdule, int siteOrG, String id, String cur);

    void startLoad(final String funcCode, final String str, WebSourceData bean);

    void parseResponse(ResponseBody body, String szStr, int what, WebSourceData bean);
}
