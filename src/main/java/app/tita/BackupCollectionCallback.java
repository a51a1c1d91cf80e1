/*
 * Gathers three kinds of saved collections into one BackupCollectionParcel by chaining
 * asynchronous LitePal queries. This callback receives the web collections and then starts the
 * video query, whose callback in turn requests the dou lists. Only when the last result arrives is
 * the parcel checked. If every list is empty, the caller gets an empty string; otherwise the
 * parcel is serialized to JSON, handed to the callback and written to a timestamped file by a
 * FileWriteTask. The reader indicator is stopped on every path, and the callback may be null.
 */
package app.tita;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

import so.tita.data.bean.BackupCollectionParcel;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.WebCollectData;

public final class BackupCollectionCallback implements FindMultiCallback<WebCollectData> {
    public final WebDataManager.BackupCallback callback;
    public final BackupCollectionParcel parcel;
    public final SearchListener reader;
    public final Activity activity;

    public BackupCollectionCallback(
            BackupCollectionParcel parcel, SearchListener reader, Activity activity,
            WebDataManager.BackupCallback callback) {
        this.parcel = parcel;
        this.reader = reader;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFinish(List<WebCollectData> webCollectData) {
        // A null result leaves whatever list the parcel already holds, so the emptiness check
        // below relies on the parcel's getters returning non-null lists.
        if (webCollectData != null) parcel.setWebDataList(webCollectData);
        FindMultiCallback<VideoCollectData> videoCollectData = new FindMultiCallback<VideoCollectData>() {
            @Override
            public void onFinish(List<VideoCollectData> videoCollectData) {
                if (videoCollectData != null) parcel.setVideoDataList(videoCollectData);
                WebDataManager.findDouLists(new FindMultiCallback<DouListData>() {
                    @Override
                    public void onFinish(List<DouListData> douListData) {
                        if (douListData != null) {
                            parcel.setDouListDataList(douListData);
                        }
                        // This runs only after all three queries have finished, since each query
                        // is started from the previous one's callback.
                        if (parcel.getDouListDataList().isEmpty()
                                && parcel.getVideoDataList().isEmpty()
                                && parcel.getWebDataList().isEmpty()) {
                            reader.stop();
                            MessageUtils.showToast(activity, "我的收藏为空");
                            if (callback != null) {
                                // An empty string, not null, tells the caller there was nothing to
                                // back up.
                                callback.onData("");
                            }
                        } else {
                            String collectJson = JSON.toJSONString(parcel);
                            reader.stop();
                            if (callback != null) {
                                // The caller receives the JSON before the file is written; the
                                // saved path arrives later and separately through onSaved.
                                callback.onData(collectJson);
                            }
                            FileWriteTask writeTask = new FileWriteTask(activity);
                            // The file name is the current time, e.g. 2024-01-05_13-07-42.json, so
                            // each backup gets its own file unless two run in the same second.
                            writeTask.configure(DateUtils.formatNow("yyyy-MM-dd_HH-mm-ss") + ".json",
                                    PrefsHelper.getSavePath() + "/titaSo/backup/collection/", collectJson,
                                    new FileWriteTask.Callback2() {
                                        @Override
                                        public void onPre() {
                                            reader.setMessage("操作中...");
                                        }

                                        @Override
                                        public void onResult(String filepath, String content) {
                                            // The filepath here is directory plus file name joined
                                            // directly, which is why the directory string above
                                            // ends with a slash.
                                            reader.stop();
                                            if (callback != null) {
                                                callback.onSaved(filepath);
                                            }
                                        }
                                    });
                            writeTask.execute();
                        }
                    }
                });
            }
        };

        // This async query, newest videos first, is what triggers the video callback above, so
        // nothing in the chain runs until this line.
        LitePal.order("timestamp desc")
                .findAsync(VideoCollectData.class)
                .listen(videoCollectData);
    }
}
