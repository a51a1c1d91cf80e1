/*
 * A holder whose getters return the live lists, so a backup is built by adding rows to them. A
 * restore can read them back the same way. Each setter swaps in the given list whole.
 */
package so.tita.data.bean;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.sql.DouListData;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.WebCollectData;

/**
 * All collections in one backup: collected web pages, videos and Douban lists. The lists start
 * empty, never null.
 */
public class BackupCollectionParcel {
    private List<WebCollectData> webDataList = new ArrayList<>();
    private List<VideoCollectData> videoDataList = new ArrayList<>();
    /**
     * The three lists are independent; nothing here links a Douban list to the collected videos or
     * the web pages.
     */
    private List<DouListData> douListDataList = new ArrayList<>();

    public List<WebCollectData> getWebDataList() {
        return webDataList;
    }

    public void setWebDataList(List<WebCollectData> webDataList) {
        this.webDataList = webDataList;
    }

    public List<VideoCollectData> getVideoDataList() {
        return videoDataList;
    }

    public void setVideoDataList(List<VideoCollectData> videoDataList) {
        this.videoDataList = videoDataList;
    }

    public List<DouListData> getDouListDataList() {
        return douListDataList;
    }

    public void setDouListDataList(List<DouListData> douListDataList) {
        this.douListDataList = douListDataList;
    }
}
