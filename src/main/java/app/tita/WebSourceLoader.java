/*
 * Downloads four kinds of web source rule data (season, search, prevue and dou list). Each
 * response is decoded, parsed with fastjson, saved through WebDataManager and cached in static
 * fields. Each kind has a loading flag that blocks a second request while one is in flight, and a
 * loaded flag set once a download has parsed. Search, prevue and dou list report the outcome on
 * EventHub as a ReqWebSourceEvent, while season posts nothing. updateDouListIfOutdated fetches the
 * dou list again when the version string names a newer version.
 */
package app.tita;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import okhttp3.ResponseBody;

import org.litepal.crud.callback.SaveCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import so.tita.data.bean.VersionParcel;
import so.tita.data.event.ReqWebSourceEvent;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.data.sql.WebSourcePrevueData;
import so.tita.data.sql.WebSourceSearchData;
import so.tita.data.sql.WebSourceSeasonData;
import so.tita.utils.SKUtils;

public class WebSourceLoader extends BaseLoader implements DialogContract {

    /**
     * Last parsed data of each kind. Each stays null until a fetch parses or getDouListData loads
     * the stored copy.
     */
    public static WebSourcePrevueData prevueData;
    public static WebSourceDouListData douListData;
    public static WebSourceSearchData searchData;
    public static WebSourceSeasonData seasonData;

    /**
     * Set once a download of that kind has parsed. updateDouListIfOutdated does nothing once
     * douListLoaded is true.
     */
    public static boolean prevueLoaded = false;
    public static boolean douListLoaded = false;
    public static boolean searchLoaded = false;
    public static boolean seasonLoaded = false;

    /**
     * Set before enqueue, then cleared in onFailure and at the end of onResponse, including after
     * a parse exception.
     */
    public static boolean douListLoading = false;
    public static boolean prevueLoading = false;
    public static boolean searchLoading = false;
    public static boolean seasonLoading = false;

    public static void fetchSeasonSource(Context context) {
        // Returns before setting the flag, so a later call with a valid context can still start
        // the request.
        if (HttpHelper.isContextInvalid(context)) return;
        if (seasonLoading) return;
        seasonLoading = true;
        // The call is asynchronous: the method returns after enqueueing, and the callbacks fill
        // the static fields later.
        DensityUtils.createService(C.seasonUrl, true)
                .get(C.seasonUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        seasonLoading = false;
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // For a non-2xx response Retrofit's body() is null, so string() throws
                            // into the catch. Otherwise the body is decoded by SKUtils and passed
                            // through DensityUtils before parsing.
                            String json = DensityUtils.process(SKUtils.decode(response.body().string()));
                            WebSourceSeasonData data = JSON.parseObject(json, WebSourceSeasonData.class);
                            // The cache fields below are set right after the save starts, without
                            // waiting for onFinish or its result.
                            WebDataManager.saveWebSourceSeason(data, new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {}
                            });
                            seasonData = data;
                            seasonLoaded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared on every path through onResponse, so a bad body does not block
                        // later fetches.
                        seasonLoading = false;
                    }
                });
    }

    public static void fetchSearchSource(Context context) {
        if (HttpHelper.isContextInvalid(context)) return;
        if (searchLoading) return;
        searchLoading = true;
        DensityUtils.createService(C.searchUrl, true)
                .get(C.searchUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        searchLoading = false;
                        // On the success path, the event is posted from the save callback and
                        // carries the save result rather than the download result.
                        EventHub.getDefault().post(new ReqWebSourceEvent(C.searchUrl, false));
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = DensityUtils.process(SKUtils.decode(response.body().string()));
                            WebSourceSearchData data = JSON.parseObject(json, WebSourceSearchData.class);
                            WebDataManager.saveWebSourceSearch(data, new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    EventHub.getDefault().post(new ReqWebSourceEvent(C.searchUrl, success));
                                }
                            });
                            searchData = data;
                            searchLoaded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A read or parse error also posts false, so listeners see the same
                            // failure event as for a network error.
                            EventHub.getDefault().post(new ReqWebSourceEvent(C.searchUrl, false));
                        }
                        searchLoading = false;
                    }
                });
    }

    /**
     * Same flow as fetchSearchSource, but for C.prevueUrl and the prevue fields.
     */
    public static void fetchPrevueSource(Context context) {
        if (HttpHelper.isContextInvalid(context)) return;
        if (prevueLoading) return;
        prevueLoading = true;
        DensityUtils.createService(C.prevueUrl, true)
                .get(C.prevueUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        prevueLoading = false;
                        EventHub.getDefault().post(new ReqWebSourceEvent(C.prevueUrl, false));
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = DensityUtils.process(SKUtils.decode(response.body().string()));
                            WebSourcePrevueData data = JSON.parseObject(json, WebSourcePrevueData.class);
                            WebDataManager.saveWebSourcePrevue(data, new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    EventHub.getDefault().post(new ReqWebSourceEvent(C.prevueUrl, success));
                                }
                            });
                            prevueData = data;
                            prevueLoaded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventHub.getDefault().post(new ReqWebSourceEvent(C.prevueUrl, false));
                        }
                        prevueLoading = false;
                    }
                });
    }

    /**
     * Same flow as fetchSearchSource, but for C.douListUrl; updateDouListIfOutdated also triggers
     * it.
     */
    public static void fetchDouListSource(Context context) {
        if (HttpHelper.isContextInvalid(context)) return;
        if (douListLoading) return;
        douListLoading = true;
        DensityUtils.createService(C.douListUrl, true)
                .get(C.douListUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        douListLoading = false;
                        EventHub.getDefault().post(new ReqWebSourceEvent(C.douListUrl, false));
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = DensityUtils.process(SKUtils.decode(response.body().string()));
                            WebSourceDouListData data = JSON.parseObject(json, WebSourceDouListData.class);
                            WebDataManager.saveWebSourceDouList(data, new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    EventHub.getDefault().post(new ReqWebSourceEvent(C.douListUrl, success));
                                }
                            });
                            douListData = data;
                            douListLoaded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventHub.getDefault().post(new ReqWebSourceEvent(C.douListUrl, false));
                        }
                        douListLoading = false;
                    }
                });
    }

    /**
     * Loads from storage on first use. The result can still be null when findWebSourceDouList
     * returns null.
     */
    public static WebSourceDouListData getDouListData() {
        if (douListData == null) {
            douListData = WebDataManager.findWebSourceDouList();
        }
        return douListData;
    }

    public static void updateDouListIfOutdated(Context context) {
        // Runs only when a dou list is cached in memory and none has been downloaded yet, so
        // callers may need getDouListData first.
        if (!douListLoaded && douListData != null) {
            VersionParcel versionParcel = C.versionParcel;
            if (versionParcel == null) return;
            String douListVersion = versionParcel.getRuleDouListVersion();
            // The string must have exactly two parts: "12$100" splits into {"12","100"}, and any
            // other count returns without fetching. A non-numeric part makes Integer.valueOf throw
            // NumberFormatException.
            String[] versionInfo = douListVersion.split("\\$");
            if (versionInfo.length != 2) return;
            int version = Integer.valueOf(versionInfo[0]);
            // With cached version 10, "12$100" fetches, since 12 > 10 and 100 <= 286. Neither
            // "12$300" nor "10$100" fetches.
            if (version > douListData.getVersion() && Integer.valueOf(versionInfo[1]) <= 286)
                fetchDouListSource(context);
        }
    }
}
