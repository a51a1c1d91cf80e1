package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.sql.WebSourceDouListData;

/**
 * Contract for fetching a list over the network and persisting the response; both methods take the
 * same type and source so they can be paired.
 */
public interface DouListApi extends TaskListener {
    /**
     * 获取列表
     * @param type 查询类型
     * @param baseUrl 网站地址
     * @return call
     */
    Call<ResponseBody> requestList(String baseUrl, int type, WebSourceDouListData sourceP);

    /**
     * 保存列表
     * @param type 存入类型
     * @param sourceP 网站
     * @param body 网络请求包
     */
    void saveList(ResponseBody body, int type, WebSourceDouListData sourceP);
}
