/*
 * Static helpers wrap LitePal queries over the app's SQLite tables: collections, browsing and
 * video history, playback positions, player API entries, site repositories, and video sources
 * split into custom and built-in rows by an isCustom value of "1" or "0". Almost every method
 * starts one async LitePal query and hands the result to the caller's callback, so results arrive
 * later and the class holds no state of its own. Several writes nest the second call inside the
 * first call's callback to fix their order: delete-then-save replaces a table's contents, and
 * saveWebVersionAndSource removes the version row again if its source save fails. The export
 * methods load rows, serialize them to JSON, pass the text to a BackupCallback, and then write it
 * to a time-stamped file under a backup folder through FileWriteTask.
 */
package app.tita;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.litepal.FluentQuery;
import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.data.bean.BackupCollectionParcel;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.DownPlayHistoryData;
import so.tita.data.sql.SPData;
import so.tita.data.sql.SiteParcel;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.VideoHistoryData;
import so.tita.data.sql.VideoPlayPosData;
import so.tita.data.sql.VipApiData;
import so.tita.data.sql.WebCollectData;
import so.tita.data.sql.WebHistoryData;
import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.data.sql.WebSourcePrevueData;
import so.tita.data.sql.WebSourceSearchData;
import so.tita.data.sql.WebSourceSeasonData;
import so.tita.data.sql.WebVersionData;

/**
 * Holds only static methods plus the nested BackupCallback, so callers use the class name directly
 * and no instance state is involved.
 */
public class WebDataManager implements DialogContract {

    /****************
     * 视频网页数据 *
     ****************/

    //查询 是否收藏过 URL
    public static void countVideoCollects(String url, CountCallback callback) {
        // The count answers "is it collected": 0 means no VideoCollectData row has this urlOrId,
        // and 1 or more means it is collected. Duplicate rows for one URL give a count above 1.
        LitePal.where("urlOrId = ?", url)
                .countAsync(VideoCollectData.class).listen(callback);
    }

    //查询网页收藏，按时间顺序
    public static void findWebCollects(FindMultiCallback<WebCollectData> callback) {
        // "timestamp desc" puts the newest collection first.
        LitePal.order("timestamp desc")
                .findAsync(WebCollectData.class).listen(callback);
    }

    //查询是否收藏过 URL
    public static void countWebCollects(String siteUrl, CountCallback callback) {
        // Matches siteUrl exactly, so the same page with another query string or a trailing slash
        // counts as a different entry.
        LitePal.where("siteUrl = ?", siteUrl)
                .countAsync(WebCollectData.class).listen(callback);
    }

    //查询视频收藏，按时间顺序
    public static void findVideoCollectsAll(FindMultiCallback<VideoCollectData> callback) {
        LitePal.order("timestamp desc")
                .findAsync(VideoCollectData.class).listen(callback);
    }

    //删除总数据
    public static void deleteVideoCollectsAll(UpdateOrDeleteCallback callback) {
        // Removes every VideoCollectData row. The callback receives the number of rows deleted,
        // which is 0 when the table was already empty.
        LitePal.deleteAllAsync(VideoCollectData.class).listen(callback);
    }

    //删除网页收藏
    public static void deleteWebCollects(UpdateOrDeleteCallback callback) {
        LitePal.deleteAllAsync(WebCollectData.class).listen(callback);
    }

    //删除网页收藏
    public static void deleteWebCollect(String url) {
        // No callback is passed, so callers learn neither when the delete finishes nor how many
        // rows went. Every row with this siteUrl is removed, duplicates included.
        LitePal.deleteAllAsync(WebCollectData.class, "siteUrl = ?", url).listen(null);
    }

    //删除视频收藏
    public static void deleteVideoCollectByUrl(String url) {
        LitePal.deleteAllAsync(VideoCollectData.class, "urlOrId = ?", url).listen(null);
    }

    //自定义-精准匹配
    public static WebSourceData findCustomWebSourceByBaseUrl(String baseUrl) {
        // Runs on the calling thread instead of in the background, and LitePal's findFirst gives
        // null when no custom row has exactly this baseUrl. Built-in rows with the same baseUrl
        // are excluded by the isCustom = "1" filter.
        return LitePal
                .where("baseUrl = ? and isCustom = ?", baseUrl, "1")
                .findFirst(WebSourceData.class);
    }

    //自定义-模糊获取
    public static void findCustomWebSourcesBySearchUrl(boolean isName, String keyword,
                                                       FindMultiCallback<WebSourceData> callback) {
        // Starts as null but is always set by one of the two branches, so the findAsync call below
        // always has a query.
        FluentQuery fq = null;
        // isName picks the column the keyword is matched against: name when true, baseUrl when
        // false. Both branches keep only custom rows and use the same ordering.
        if (isName) {
            // The pattern puts % on both sides of the keyword, so LIKE finds it anywhere in the
            // column. For keyword "abc", both "abc" and "xabcx" match.
            fq = LitePal.order("serialNumber asc,sortTime desc")
                    .where("isCustom = ? and name like ?",
                            "1",
                            TextBuilder.join("%", keyword, "%"));
        } else {
            fq = LitePal.order("serialNumber asc,sortTime desc")
                    .where("isCustom = ? and baseUrl like ?",
                            "1",
                            TextBuilder.join("%", keyword, "%"));
        }
        fq.findAsync(WebSourceData.class).listen(callback);
    }

    //自定义-全部查询
    public static void findCustomWebSources(FindMultiCallback<WebSourceData> callback) {
        // isDisable asc lists enabled rows (0) before disabled ones (1). Within each group the
        // lower serialNumber comes first, and ties go to the most recent sortTime.
        LitePal.order("isDisable asc,serialNumber asc,sortTime desc")
                .where("isCustom = ?", "1")
                .findAsync(WebSourceData.class).listen(callback);
    }

    //自定义-分页查询，limit 为 999 时查询全部
    public static void findSPDataAsync(int limit, int from,
                                       FindMultiCallback<WebSourceData> callback) {
        FluentQuery fq = null;
        // 999 acts as a "no paging" value. Any other limit applies limit and offset, so limit 20
        // with from 40 returns the 41st to 60th custom rows in this order. A limit of 999 returns
        // every custom row and ignores from.
        if (limit == 999) {
            fq = LitePal.order("isDisable asc,serialNumber asc,sortTime desc")
                    .where("isCustom = ?", "1");
        } else {
            fq = LitePal.order("isDisable asc,serialNumber asc,sortTime desc")
                    .where("isCustom = ?", "1").limit(limit).offset(from);
        }

        fq.findAsync(WebSourceData.class).listen(callback);
    }

    /**
     * The isCustom = "1" filter counts only custom rows. countAllWebSourcesRecords is the method
     * that counts every row of both kinds.
     */
    public static void countAllWebSources(CountCallback callback) {
        LitePal.where("isCustom = ?", "1").countAsync(WebSourceData.class).listen(callback);
    }

    public static void countBuiltInWebSources(CountCallback callback) {
        // "0" marks built-in rows, the counterpart of the "1" used for custom rows throughout.
        LitePal.where("isCustom = ?", "0").countAsync(WebSourceData.class).listen(callback);
    }

    /**
     * Saves a version row and its source row as a pair, each keyed by its own code. The callback
     * must not be null, since every path calls it directly.
     */
    public static void saveWebVersionAndSource(WebVersionData webVersionData,
                                               WebSourceData webSourceData,
                                               SaveCallback callback) {
        // If either object is missing, the pair fails without touching the database.
        if (webVersionData == null || webSourceData == null) {
            callback.onFinish(false);
            return;
        }

        // saveOrUpdate with a code condition updates the row that already has this code or inserts
        // a new one, so saving the same code twice leaves one row, not two.
        webVersionData.saveOrUpdateAsync("code = ?", webVersionData.getCode())
                .listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        // The source is saved only after the version save succeeded, so a failed
                        // version save leaves both tables unchanged.
                        if (success) {
                            //添加内置数据--CODE值相同，会替换旧有数据
                            webSourceData.saveOrUpdateAsync("code = ?",
                                    webSourceData.getCode())
                                    .listen(new SaveCallback() {
                                        @Override
                                        public void onFinish(boolean success) {
                                            if (success) {
                                                callback.onFinish(true);
                                            } else {
                                                // When the source save fails, every version row with
                                                // this code is deleted, so no version is left
                                                // without its source. The callback still reports
                                                // false.
                                                deleteWebVersions(webVersionData.getCode());
                                                callback.onFinish(false);
                                            }
                                        }
                                    });
                        } else {
                            callback.onFinish(false);
                        }
                    }
                });
    }

    //替换, 根据baseUrl删除旧数据后保存
    public static void deleteAndSaveWebSource(WebSourceData webSourceData, SaveCallback callback) {
        // A null source reports failure at once, so the callback must be non-null here too.
        if (webSourceData == null) {
            callback.onFinish(false);
            return;
        }
        // The delete filters on baseUrl only, so custom and built-in rows that share this baseUrl
        // are both removed before the new row is saved.
        LitePal.deleteAllAsync(WebSourceData.class, "baseUrl = ?", webSourceData.getBaseUrl())
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        // The save runs whatever rowsAffected is, including 0 when no old row
                        // existed, so this also works as a plain insert. The caller's callback
                        // sees only the save result.
                        webSourceData.saveAsync().listen(callback);
                    }
                });
    }

    //删除全部自定义数据
    public static void deleteCustomWebSources() {
        // Only custom rows are removed; built-in rows marked "0" stay.
        LitePal.deleteAllAsync(WebSourceData.class, "isCustom = ?", "1").listen(null);
    }

    //删除已经禁用的网址
    public static void deleteDisabledCustomWebSources(UpdateOrDeleteCallback callback) {
        // Both flags are compared with "1", so a row is removed only if it is custom and also
        // disabled. Built-in rows are never touched here.
        LitePal.deleteAllAsync(WebSourceData.class, "isCustom = ? and isDisable = ?", "1", "1")
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        // The wrapper lets callers pass a null callback; the delete still runs.
                        if (callback != null)
                            callback.onFinish(rowsAffected);
                    }
                });
    }

    public static void deleteCustomWebSourceByUrl(String baseUrl) {
        LitePal.deleteAllAsync(WebSourceData.class,
                "baseUrl = ?  and isCustom = ?", baseUrl, "1").listen(null);
    }

    /**
     * Only custom rows are updated, so a built-in row with the same baseUrl keeps its state. The
     * callback may be null.
     */
    public static void setCustomWebSourceDisabled(String baseUrl, boolean isDisabled,
                                                  UpdateOrDeleteCallback callback) {
        ContentValues values = new ContentValues();
        // The boolean is stored in SQLite as 1 or 0, which is what the isDisable = "1" filter and
        // the isDisable orderings elsewhere compare against.
        values.put("isDisable", isDisabled);
        LitePal.updateAllAsync(WebSourceData.class, values, "baseUrl = ? and "
                + "isCustom = ?", baseUrl, "1").listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                if (callback != null)
                    callback.onFinish(rowsAffected);
            }
        });
    }

    /**
     * Reorders one custom row. The custom lists sort by serialNumber and then by sortTime desc, so
     * when two rows share a serialNumber, the one given the larger sortTime is listed first.
     */
    public static void updateSerialNumber(String baseUrl,
                                          int serialNumber, long sortTime,
                                          UpdateOrDeleteCallback callback) {
        ContentValues values = new ContentValues();
        values.put("serialNumber", serialNumber);
        values.put("sortTime", sortTime);
        LitePal.updateAllAsync(WebSourceData.class, values, "baseUrl = ? and "
                + "isCustom = ?", baseUrl, "1").listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                if (callback != null)
                    callback.onFinish(rowsAffected);
            }
        });
    }

    //查询自定义全部数据导出
    public static void exportWebSources(Activity context,
                                        SearchListener searchListener,
                                        BackupCallback callback) {
        // Reuses the custom-row query, so the export holds custom sources only, enabled rows
        // first, in the same order the list uses.
        findCustomWebSources(
                new FindMultiCallback<WebSourceData>() {
                    @Override
                    public void onFinish(List<WebSourceData> webSourceDataList) {
                        try {
                            // An empty result still calls onData with an empty string, so the
                            // caller can finish its flow. No file is written in this case.
                            if (webSourceDataList == null || webSourceDataList.isEmpty()) {
                                MessageUtils.showToast(context, "自定义站源为空");
                                if (callback != null)
                                    callback.onData("");
                                return;
                            }
                            // Builds a JSON array of strings by hand, one element per row's
                            // toCustomJson text. For two rows A and B the result is ["A","B"]; for
                            // one row it is ["A"].
                            StringBuffer sb = new StringBuffer();
                            sb.append("[");
                            for (int i = 0; i < webSourceDataList.size(); i++) {
                                WebSourceData data = webSourceDataList.get(i);
                                sb.append("\"");
                                sb.append(data.toCustomJson());
                                sb.append("\"");
                                // After the last element the closing bracket is appended instead
                                // of a comma. The empty case has already returned, so the array is
                                // never left unclosed.
                                sb.append((i + 1 != webSourceDataList.size()) ? "," : "]");
                            }

                            String result = sb.toString();
                            // onData receives the text before the file is written, so the caller
                            // has it even if the write fails later.
                            if (callback != null)
                                callback.onData(result);

                            // searchListener is used in these callbacks without a null check, so
                            // callers must pass a real listener.
                            FileWriteTask.Callback2 callback2 = new FileWriteTask.Callback2() {
                                @Override
                                public void onPre() {
                                    searchListener.setMessage("操作中...");
                                }

                                @Override
                                public void onResult(String result, String msg) {
                                    searchListener.stop();
                                    if (callback != null)
                                        callback.onSaved(result);
                                }
                            };

                            FileWriteTask task = new FileWriteTask(context);
                            // The file name is the current time to the second, so exports made in
                            // different seconds get different files, while two in the same second
                            // share a name.
                            task.configure(DateUtils.formatNow("yyyy-MM-dd_HH-mm-ss") + ".json",
                                    PrefsHelper.getSavePath() + "/titaSo/backup/websource/",
                                    result, callback2);
                            ((AsyncTask) task).execute(new Void[0]);
                        } catch (Exception e) {
                            // Exceptions are printed and swallowed, so a failure here ends the
                            // export without onSaved being called.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //自定义数据--baseUrl相同则更新，否则新增
    public static void replaceWebSource(WebSourceData newData, SaveCallback callback) {
        // A null argument reports failure at once, so the callback must not be null.
        if (newData == null) {
            callback.onFinish(false);
            return;
        }
        // The condition pairs baseUrl with isCustom "1". A custom row with this baseUrl is
        // updated; otherwise a new row is inserted, and a built-in row with the same baseUrl is
        // left as it is.
        newData.saveOrUpdateAsync("baseUrl = ? and isCustom = ?",
                newData.getBaseUrl(), "1").listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                // Passes the save result straight through to the caller.
                if (success) {
                    callback.onFinish(true);
                } else {
                    callback.onFinish(false);
                }
            }
        });
    }

    public static void countAllWebSourcesRecords(CountCallback callback) {
        // Counts every source row, custom and built-in.
        LitePal.countAsync(WebSourceData.class).listen(callback);
    }

    /****************
     * 影视网页数据下载 *
     ****************/

    //查询
    public static WebSourceSearchData findWebSourceSearch() {
        // These four lookups run on the calling thread and return null when their table is empty.
        // Each table holds one row at most when it is written only through the matching save
        // method below.
        return LitePal.findFirst(WebSourceSearchData.class);
    }

    public static WebSourceDouListData findWebSourceDouList() {
        return LitePal.findFirst(WebSourceDouListData.class);
    }

    public static WebSourceSeasonData findWebSourceSeason() {
        return LitePal.findFirst(WebSourceSeasonData.class);
    }

    public static WebSourcePrevueData findWebSourcePrevue() {
        return LitePal.findFirst(WebSourcePrevueData.class);
    }

    public static void loadWebSourcePrevue(FindCallback<WebSourcePrevueData> callback) {
        // Async counterpart of findWebSourcePrevue; the callback gets null if no row exists.
        LitePal.findFirstAsync(WebSourcePrevueData.class).listen(callback);
    }

    //查询并且删除已有数据
    public static WebSourceSearchData saveWebSourceSearch(WebSourceSearchData searchData,
                                                          SaveCallback callback) {

        // Clearing the table first keeps it to a single row, which findWebSourceSearch then reads
        // with findFirst. The save starts only after the delete has finished.
        LitePal.deleteAllAsync(WebSourceSearchData.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                //添加内置数据
                searchData.saveAsync().listen(callback);
            }
        });
        // Returns the same object at once, before the delete and save have run, so callers must
        // wait for the callback to know the row is stored.
        return searchData;
    }

    public static WebSourceDouListData saveWebSourceDouList(WebSourceDouListData listData,
                                                            SaveCallback callback) {

        // Same clear-then-save pattern as saveWebSourceSearch, for the dou-list table.
        LitePal.deleteAllAsync(WebSourceDouListData.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                listData.saveAsync().listen(callback);
            }
        });
        return listData;
    }

    public static WebSourceSeasonData saveWebSourceSeason(WebSourceSeasonData seasonData,
                                                          SaveCallback callback) {

        // Same clear-then-save pattern, for the season table.
        LitePal.deleteAllAsync(WebSourceSeasonData.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                seasonData.saveAsync().listen(callback);
            }
        });
        return seasonData;
    }

    public static WebSourcePrevueData saveWebSourcePrevue(WebSourcePrevueData prevueData,
                                                          SaveCallback callback) {

        // Same clear-then-save pattern, for the prevue table. findWebSourcePrevue and
        // loadWebSourcePrevue read the single row back.
        LitePal.deleteAllAsync(WebSourcePrevueData.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                prevueData.saveAsync().listen(callback);
            }
        });
        return prevueData;
    }

    //查找内置数据-单条
    public static void findBuiltInWebSourceByCode(String code, FindCallback<WebSourceData> callback) {
        // Matches built-in rows only. querySource matches a code in either kind.
        LitePal.where("code = ? and isCustom = ?", code, "0")
                .findFirstAsync(WebSourceData.class).listen(callback);
    }

    //查询内置数据
    public static void findBuiltInWebSources(FindMultiCallback<WebSourceData> callback) {
        // Built-in rows are ordered by serialNumber and then by newest sortTime, without the
        // isDisable key that the custom list uses.
        LitePal.order("serialNumber asc,sortTime desc")
                .where("isCustom = ?", "0")
                .findAsync(WebSourceData.class).listen(callback);
    }

    public static void findBuiltInWebSourcesPaged(int limit, int from,
                                                  FindMultiCallback<WebSourceData> callback) {
        FluentQuery fq = null;
        // 999 again means no paging; any other value pages through built-in rows by limit and
        // offset.
        if (limit == 999) {
            fq = LitePal.order("serialNumber asc,sortTime desc")
                    .where("isCustom = ?", "0");
        } else {
            fq = LitePal.order("serialNumber asc,sortTime desc")
                    .where("isCustom = ?", "0").limit(limit).offset(from);
        }

        fq.findAsync(WebSourceData.class).listen(callback);
    }

    /**
     * Lists both kinds together. isCustom desc puts custom rows (1) before built-in ones (0), and
     * isDisable desc puts disabled rows before enabled ones within each kind.
     */
    public static void findAllWebSourcesPaged(int limit, int from,
                                              FindMultiCallback<WebSourceData> callback) {
        FluentQuery fq = null;
        if (limit == 999) {
            fq = LitePal.order("isCustom desc,"
                    + "isDisable desc,serialNumber asc,sortTime desc");
        } else {
            fq = LitePal.order("isCustom desc,"
                    + "isDisable desc,serialNumber asc,sortTime desc").limit(limit).offset(from);
        }

        fq.findAsync(WebSourceData.class).listen(callback);
    }

    //查询全部数据（内置数据在前）
    public static void findAllWebSourcesBuiltInFirst(int limit, int from,
                                                     FindMultiCallback<WebSourceData> callback) {
        FluentQuery fq = null;
        if (limit == 999) {
            // isCustom asc flips the first key of the method above, so built-in rows come first;
            // the other keys are the same.
            fq = LitePal.order("isCustom asc,"
                    + "isDisable desc,serialNumber asc,sortTime desc");
        } else {
            fq = LitePal.order("isCustom asc,"
                    + "isDisable desc,serialNumber asc,sortTime desc").limit(limit).offset(from);
        }

        fq.findAsync(WebSourceData.class).listen(callback);
    }

    //查询全部数据
    public static void findWebVersions(FindMultiCallback<WebVersionData> callback) {
        // Version rows use the same ordering as the source lists, and updateSerialNumber(code,
        // ...) writes the same values to both, so the two lists stay in step.
        LitePal.order("serialNumber asc,sortTime desc")
                .findAsync(WebVersionData.class).listen(callback);
    }

    //按名称模糊查询版本数据
    public static void findWebVersionsByName(boolean isName, String keyword,
                                             FindMultiCallback<WebVersionData> callback) {
        // Matches on name only, with the keyword wrapped in % for a substring match. The query
        // runs only when isName is true.
        if (isName) {
            LitePal.order("serialNumber asc,sortTime desc")
                    .where("name like ?", TextBuilder.join("%", keyword, "%"))
                    .findAsync(WebVersionData.class).listen(callback);
        }
    }

    //删除版本数据
    public static void deleteWebVersions(String code) {
        // Removes every version row with this code. No callback is passed, so completion is not
        // reported; saveWebVersionAndSource also uses this.
        LitePal.deleteAllAsync(WebVersionData.class, "code = ?", code).listen(null);
    }

    /**
     * Removes only built-in rows with this code; a custom row with the same code stays.
     */
    public static void deleteBuiltInWebSource(String code) {
        LitePal.deleteAllAsync(WebSourceData.class, "code = ? and isCustom = ?", code, "0").listen(null);

    }

    //更新（根据规则数据顺序）
    public static void updateSerialNumber(String code, int serialNumber,
                                                      UpdateOrDeleteCallback callback) {
        // Both updates share one ContentValues set, so the version row and the source row get the
        // same serialNumber and sortTime.
        ContentValues values = new ContentValues();
        values.put("serialNumber", serialNumber);
        // sortTime is set to now, so among rows with equal serialNumber, the row just moved is
        // listed first under the "sortTime desc" orderings.
        values.put("sortTime", System.currentTimeMillis());
        // counts[0] is how many of the two updates have finished, and counts[1] is the total rows
        // they changed. An array is used because the anonymous callbacks may capture only
        // effectively final locals but still need to change these values.
        final int[] counts = new int[]{0, 0};
        LitePal.updateAllAsync(WebVersionData.class, values, "code = ?",
                code).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                ++counts[0];
                counts[1] += rowsAffected;

                // The caller's callback fires once, after the second update finishes, in whichever
                // order the two complete. For example, one version row and one source row changed
                // gives onFinish(2).
                if (counts[0] == 2) {
                    if (callback != null)
                        callback.onFinish(counts[1]);
                }
            }
        });
        // Only built-in source rows are reordered; custom rows with the same code keep their
        // place.
        LitePal.updateAllAsync(WebSourceData.class, values, "code = ?and isCustom = ?",
                code, "0").listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                ++counts[0];
                counts[1] += rowsAffected;

                if (counts[0] == 2) {
                    if (callback != null)
                        callback.onFinish(counts[1]);
                }
            }
        });
    }

    /*************
     * 影视网址记录 *
     *************/

    //查询网址-单条记录
    public static void querySource(String code, FindCallback<WebSourceData> callback) {
        // There is no isCustom filter, so the first row with this code is returned whether it is
        // custom or built-in.
        LitePal.where("code = ?", code)
                .findFirstAsync(WebSourceData.class).listen(callback);
    }

    //删除网址记录
    public static void deleteWebHistory(String siteUrl) {
        LitePal.deleteAllAsync(WebHistoryData.class, "siteUrl = ?", siteUrl).listen(null);
    }

    /**
     * Convenience overload that deletes by the record's siteUrl; data must not be null.
     */
    public static void deleteWebHistory(WebHistoryData data) {
        deleteWebHistory(data.getSiteUrl());
    }

    //查询是否有网址-多条记录
    public static void countWebHistories(String siteUrl, CountCallback callback) {
        LitePal.where("siteUrl = ?", siteUrl)
                .countAsync(WebHistoryData.class).listen(callback);
    }

    //查询网页记录，按时间顺序
    public static void findWebHistories(FindMultiCallback<WebHistoryData> callback) {
        // Newest history first.
        LitePal.order("timestamp desc")
                .findAsync(WebHistoryData.class).listen(callback);
    }

    //网页收藏导出
    public static void exportWebHistories(Activity context, SearchListener searchListener,
                                          BackupCallback backupCallback) {
        // The message is set before the query starts. The listener, a new parcel, the activity and
        // the caller's callback are all handed to BackupCollectionCallback, which receives the
        // query result.
        searchListener.setMessage("操作中...");
        BackupCollectionCallback callback = new BackupCollectionCallback(
                new BackupCollectionParcel(), searchListener, context, backupCallback);
        // Reads WebCollectData rows, newest first, not WebHistoryData.
        LitePal.order("timestamp desc")
                .findAsync(WebCollectData.class).listen(callback);

    }

    //更新网址记录
    public static void updateWebHistoryTime(String siteUrl, String siteName, long timestamp) {
        // Updates every history row with this siteUrl; no row is inserted when none matches.
        ContentValues values = new ContentValues();
        values.put("siteName", siteName);
        values.put("timestamp", timestamp);
        LitePal.updateAllAsync(WebHistoryData.class, values, "siteUrl = ?", siteUrl).listen(null);
    }

    //删除全部
    public static void deleteWebHistories() {
        LitePal.deleteAllAsync(WebHistoryData.class).listen(null);
    }

    public static void findSPData(FindCallback<WebSourceDouListData> searcherMacCms) {
        // Delivers the first WebSourceDouListData row, the same row findWebSourceDouList reads on
        // the calling thread.
        LitePal.findFirstAsync(WebSourceDouListData.class).listen(searcherMacCms);
    }

    /**
     * SPData is kept as a single settings row. The count decides whether to create that row or
     * update it, so the search history stays in one place.
     */
    public static void saveSearchHistory(String searcherHistory) {
        LitePal.countAsync(SPData.class).listen(new CountCallback() {
            @Override
            public void onFinish(int data) {
                // When no row exists yet, a new one is saved with only searchHistory set.
                if (data == 0) {
                    SPData spData = new SPData();
                    spData.setSearchHistory(searcherHistory);
                    spData.saveAsync().listen(null);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("searchHistory", searcherHistory);
                    // With no condition, updateAll changes only the searchHistory column on every
                    // SPData row, so the other columns keep their values.
                    LitePal.updateAllAsync(SPData.class, values).listen(null);
                }
            }
        });
    }

    /**
     * Same insert-or-update flow as saveSearchHistory, for the blockWordJson column.
     */
    public static void saveBlockWordJson(String blockWordJson) {
        LitePal.countAsync(SPData.class).listen(new CountCallback() {
            @Override
            public void onFinish(int data) {
                if (data == 0) {
                    SPData spData = new SPData();
                    spData.setBlockWordJson(blockWordJson);
                    spData.saveAsync().listen(null);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("blockWordJson", blockWordJson);
                    LitePal.updateAllAsync(SPData.class, values).listen(null);
                }
            }
        });
    }


    /******************
     * 视频-记录相关 *
     ******************/

    //删除豆列记录
    public static void deleteDouList(String doubanId) {
        // Removes every dou-list row with this doubanId.
        LitePal.deleteAllAsync(DouListData.class, "doubanId = ?", doubanId).listen(null);
    }

    //查询是否收藏过豆列
    public static void countDouList(String doubanId, CountCallback countCallback) {
        // A count of 0 means the list is not collected.
        LitePal.where("doubanId = ?", doubanId)
                .countAsync(DouListData.class).listen(countCallback);
    }

    //删除总数据
    public static void deleteDouLists(UpdateOrDeleteCallback callback) {
        LitePal.deleteAllAsync(DouListData.class).listen(callback);
    }

    //查询豆列记录，按时间顺序
    public static void findDouLists(FindMultiCallback<DouListData> callback) {
        LitePal.order("timestamp desc")
                .findAsync(DouListData.class).listen(callback);
    }

    //查询SP数据
    public static void findSPDataAsync(FindCallback<SPData> callback) {
        // Reads the single settings row written by saveSearchHistory and saveBlockWordJson. The
        // callback gets null when neither has run yet.
        LitePal.findFirstAsync(SPData.class).listen(callback);
    }

    //删除播放器接口配置
    public static void deleteVipApi(String api) {
        LitePal.deleteAllAsync(VipApiData.class, "api = ?", api).listen(null);
    }

    //删除记录
    public static void deleteVipApis(UpdateOrDeleteCallback callback) {
        LitePal.deleteAllAsync(VipApiData.class).listen(callback);
    }

    //查询播放器接口配置
    public static void findAllVipApis(FindMultiCallback<VipApiData> callback) {
        LitePal.findAllAsync(VipApiData.class).listen(callback);
    }

    //查询是否收藏过播放器接口配置
    public static void countVipApi(String api, CountCallback callback) {
        LitePal.where("api = ?", api)
                .countAsync(VipApiData.class).listen(callback);
    }

    //清空后重新保存播放器接口配置
    public static void replaceVipApis(List<VipApiData> apiList, SaveCallback callback) {
        // The table is cleared before saving, so the list replaces all existing entries instead of
        // adding to them.
        LitePal.deleteAllAsync(VipApiData.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                //重置id，作为新记录保存
                for (int i = 0; i < apiList.size(); i++) {
                    // LitePal treats an object with a nonzero base id as already stored. Resetting
                    // it to 0 makes saveAll insert each entry as a new row into the emptied table.
                    apiList.get(i).assignBaseObjId(0);
                }
                // The callback receives the outcome of saving the whole list.
                LitePal.saveAllAsync(apiList).listen(callback);
            }
        });
    }

    //追加保存播放器接口配置
    public static void saveVipApis(List<VipApiData> apiList, SaveCallback callback) {
        // Only a non-empty list is saved, and its entries are added after the existing rows.
        if (apiList != null && !apiList.isEmpty()) {
            for (int i = 0; i < apiList.size(); i++) {
                // Resetting the id makes each entry a new row, so importing the same list twice
                // keeps both copies.
                apiList.get(i).assignBaseObjId(0);
            }
            LitePal.saveAllAsync(apiList).listen(callback);
        }
    }

    //删除视频记录
    public static void deleteVideoHistory(String detailUrl) {
        LitePal.deleteAllAsync(VideoHistoryData.class, "detailUrl = ?", detailUrl).listen(null);
    }

    public static void deleteVideoHistory(VideoHistoryData data) {
        deleteVideoHistory(data.getDetailUrl());
    }

    //删除全部
    public static void deleteVideoHistoriesAll() {
        LitePal.deleteAllAsync(VideoHistoryData.class).listen(null);
    }

    //查询是否有网址记录
    public static void findVideoHistoryByDetail(String detailUrl, FindCallback<VideoHistoryData> callback) {
        // Delivers the first row with this detailUrl, or null when there is none.
        LitePal.where("detailUrl = ?", detailUrl)
                .findFirstAsync(VideoHistoryData.class).listen(callback);
    }

    //查询是否有网址-多条记录
    public static void countVideoHistoriesByDetail(String detailUrl, CountCallback callback) {
        LitePal.where("detailUrl = ?", detailUrl)
                .countAsync(VideoHistoryData.class).listen(callback);
    }

    //查询网页记录，按时间顺序
    public static void findVideoHistories(FindMultiCallback<VideoHistoryData> callback) {
        LitePal.order("timestamp desc")
                .findAsync(VideoHistoryData.class).listen(callback);
    }

    //更新视频网页选集记录——章节
    public static void updateVideoHistoryEpisode(String detailUrl, String lastEpisode,
                                                 String episodeUrl, long timestamp) {
        // lastEpisode, episodeUrl and timestamp are updated together, so the history shows the
        // episode last opened. No row is created if detailUrl has none.
        ContentValues values = new ContentValues();
        values.put("lastEpisode", lastEpisode);
        values.put("timestamp", timestamp);
        values.put("episodeUrl", episodeUrl);
        LitePal.updateAllAsync(VideoHistoryData.class, values, "detailUrl = ?",
                detailUrl).listen(null);
    }

    //播放器接口配置导出
    public static void exportVipApis(Activity activity,
                                     SearchListener searchListener,
                                     BackupCallback backupCallback) {
        findAllVipApis(
                new FindMultiCallback<VipApiData>() {
                    @Override
                    public void onFinish(List<VipApiData> vipApiDataList) {
                        try {
                            if (vipApiDataList == null || vipApiDataList.isEmpty()) {
                                MessageUtils.showToast(activity, "API接口为空");
                                if (backupCallback != null)
                                    backupCallback.onData("");
                                return;
                            }
                            // fastjson turns the whole list into a JSON array of objects, unlike
                            // the hand-built array of strings in exportWebSources.
                            String result = JSON.toJSONString(vipApiDataList);
                            if (backupCallback != null)
                                backupCallback.onData(result);

                            FileWriteTask.Callback2 callback2 = new FileWriteTask.Callback2() {
                                @Override
                                public void onPre() {
                                    searchListener.setMessage("操作中...");
                                }

                                @Override
                                public void onResult(String result, String msg) {
                                    searchListener.stop();
                                    if (backupCallback != null)
                                        backupCallback.onSaved(result);
                                }
                            };

                            FileWriteTask task = new FileWriteTask(activity);
                            // Same time-based naming as the other exports, under the api backup
                            // folder.
                            task.configure(DateUtils.formatNow("yyyy-MM-dd_HH-mm-ss") + ".json",
                                    PrefsHelper.getSavePath() + "/titaSo/backup/api/",
                                    result, callback2);
                            ((AsyncTask) task).execute(new Void[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //删除本地播放记录
    public static void deleteDownPlayHistory(String dirName) {
        LitePal.deleteAllAsync(DownPlayHistoryData.class, "dirName = ?", dirName).listen(null);
    }

    //查询文件历史记录-单条
    public static void findDownPlayHistoryByDir(String dirName, FindCallback<DownPlayHistoryData> callback) {
        LitePal.where("dirName = ?", dirName).findFirstAsync(DownPlayHistoryData.class).listen(callback);
    }

    //查询视频播放记录(单条
    public static void findVideoPlayPos(String episodeUrl, FindCallback<VideoPlayPosData> callback) {
        // Playback positions are looked up by episodeUrl; the callback gets null when the episode
        // was never played.
        LitePal.where("episodeUrl = ?", episodeUrl)
                .findFirstAsync(VideoPlayPosData.class)
                .listen(callback);
    }

    //查询视频播放记录(条数
    public static void countVideoPlayPosByEpisode(String episodeUrl, CountCallback callback) {
        LitePal.where("episodeUrl = ?", episodeUrl)
                .countAsync(VideoPlayPosData.class)
                .listen(callback);
    }

    /******************
     * 视频-历史相关 *
     ******************/

    //更新视频网页选集记录——位置
    public static void updateVideoPlayPosSrc(String episodeUrl, String videoSrc, long timestamp) {
        // Only quitTime and videoSrc change, and no row is created when none matches episodeUrl.
        ContentValues values = new ContentValues();
        values.put("quitTime", timestamp);
        values.put("videoSrc", videoSrc);
        LitePal.updateAllAsync(VideoPlayPosData.class, values, "episodeUrl = ?", episodeUrl).listen(null);
    }

    /****************
     * 多仓库-记录相关 *
     ****************/

    //重置仓库记录
    public static void replaceSiteParcels(List<SiteParcel> siteParcelList, SaveCallback callback) {
        // Every repository row is cleared before saving, so afterwards the table holds only the
        // entries of siteParcelList.
        LitePal.deleteAllAsync(SiteParcel.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                // The list is saved only after the delete has finished.
                LitePal.saveAllAsync(siteParcelList).listen(callback);
            }
        });
    }

    /**
     * Works on DownPlayHistoryData keyed by dirName = type, with siteName stored as the title. It
     * inserts a row when none exists and otherwise updates the title and timestamp.
     */
    public static void updateSiteParcelNames(String type, String siteName) {
        LitePal.where("dirName = ?", type).countAsync(DownPlayHistoryData.class).listen(new CountCallback() {
            @Override
            public void onFinish(int count) {
                // A count is never negative, so <= 0 behaves like == 0.
                if (count <= 0) {
                    DownPlayHistoryData data = new DownPlayHistoryData(type, siteName,
                            System.currentTimeMillis());
                    data.saveAsync().listen(null);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("title", siteName);
                    values.put("timestamp", System.currentTimeMillis());
                    LitePal.updateAllAsync(DownPlayHistoryData.class, values,
                            "dirName = ?", type).listen(null);
                }
            }
        });
    }

    public static void updateSiteParcelUrl(String type, String siteName, String url, String oldUrl,
                                           UpdateOrDeleteCallback callback) {
        ContentValues values = new ContentValues();
        values.put("siteName", siteName);
        values.put("siteUrl", url);
        // addTime is reset to now, and findSiteParcelsByType sorts by addTime asc, so an edited
        // entry moves to the end of its type's list.
        values.put("addTime", System.currentTimeMillis());
        LitePal.updateAllAsync(SiteParcel.class, values,
                "siteUrl = ? and siteType = ?",
                oldUrl, type).listen(callback);
    }

    public static void insertSiteParcelRecord(String type, String siteName, String custom, SaveCallback callback) {
        SiteParcel siteParcel = new SiteParcel();
        // Entries added here are always marked custom. The custom parameter supplies the site URL,
        // not this flag.
        siteParcel.setCustom(true);
        siteParcel.setSiteType(type);
        siteParcel.setSiteName(siteName);
        siteParcel.setSiteUrl(custom);
        siteParcel.setAddTime(System.currentTimeMillis());
        siteParcel.saveAsync().listen(callback);

    }

    /**
     * Changes api and name together on every row whose api equals oldApi.
     */
    public static void updateVipApiRecord(String oldApi, String api, String name,
                                          UpdateOrDeleteCallback callback) {
        ContentValues values = new ContentValues();
        values.put("api", api);
        values.put("name", name);
        LitePal.updateAllAsync(VipApiData.class, values, "api = ?", oldApi).listen(callback);
    }

    /**
     * Counts the repository entries of this type that have exactly this URL.
     */
    public static void countSiteParcelsByUrl(String type, String page, CountCallback callback) {
        LitePal.where("siteUrl = ? and siteType = ?",
                page, type).countAsync(SiteParcel.class).listen(callback);
    }

    /**
     * Adds one player API entry without checking for an existing row with the same api.
     */
    public static void insertVipApiRecord(String api, String name, SaveCallback callback) {
        VipApiData apiData = new VipApiData();
        apiData.setApi(api);
        apiData.setName(name);
        apiData.saveAsync().listen(callback);

    }

    //删除仓库网页
    public static void deleteSiteParcelByUrl(String type, String page,
                                             UpdateOrDeleteCallback callback) {
        // Both URL and type must match, so the same URL under another type is kept.
        LitePal.deleteAllAsync(SiteParcel.class,
                "siteUrl = ? and siteType = ?",
                page, type).listen(callback);
    }

    //查询仓库网页记录
    public static void findSiteParcelsByType(String type, FindMultiCallback<SiteParcel> callback) {
        // Oldest first by addTime, the order in which entries were added or last edited.
        LitePal.order("addTime asc")
                .where("siteType = ?", type)
                .findAsync(SiteParcel.class).listen(callback);
    }

    /**
     * Exports repository entries of every type, oldest first, as a fastjson array written under
     * the findweb backup folder.
     */
    public static void exportSiteParcels(Activity activity, SearchListener searchListener,
                                         BackupCallback backupCallback) {
        FindMultiCallback<SiteParcel> callback2 = new FindMultiCallback<SiteParcel>() {
            @Override
            public void onFinish(List<SiteParcel> siteParcelList) {
                try {
                    if (siteParcelList == null || siteParcelList.isEmpty()) {
                        MessageUtils.showToast(activity, "发现页自定义网站为空");
                        if (backupCallback != null)
                            backupCallback.onData("");
                        return;
                    }
                    //将java对象转换成json字符串
                    String result = JSON.toJSONString(siteParcelList);
                    if (backupCallback != null)
                        backupCallback.onData(result);

                    FileWriteTask.Callback2 callback2 = new FileWriteTask.Callback2() {
                        @Override
                        public void onPre() {
                            searchListener.setMessage("操作中...");
                        }

                        @Override
                        public void onResult(String result, String msg) {
                            searchListener.stop();
                            if (backupCallback != null)
                                backupCallback.onSaved(result);
                        }
                    };

                    FileWriteTask task = new FileWriteTask(activity);
                    task.configure(DateUtils.formatNow("yyyy-MM-dd_HH-mm-ss") + ".json",
                            PrefsHelper.getSavePath() + "/titaSo/backup/findweb/",
                            result, callback2);
                    ((AsyncTask) task).execute(new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The query has no type filter and starts only after its callback has been built.
        LitePal.order("addTime asc")
                .findAsync(SiteParcel.class).listen(callback2);
    }

    /**
     * Receives an export's results. onData gets the JSON text, or an empty string when there is
     * nothing to export, and onSaved gets the result string FileWriteTask reports after writing.
     */
    public interface BackupCallback {

        void onData(String data);

        void onSaved(String data);
    }
}
