/*
 * A plain holder with one getter and setter per field and no checks. The getters hand back the
 * stored lists themselves, so a parser can fill the parcel by adding to them. The setters replace
 * a list with whatever is passed, without copying it.
 */
package so.tita.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a detail page gives: cover, introduction, the episode lines, the share and the download
 * episodes.
 * The lists start empty.
 */
public class AllEpisodeParcel {
    private String cover;
    private String intro;
    /**
     * Each ChanelParcel carries its own episode list, while the share and download episodes sit in
     * flat lists here.
     */
    private List<ChanelParcel> chanelList = new ArrayList<>();
    private List<EpisodeParcel> shareList = new ArrayList<>();
    private List<EpisodeParcel> downloadList = new ArrayList<>();

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<ChanelParcel> getChanelList() {
        return chanelList;
    }

    public void setChanelList(List<ChanelParcel> chanelList) {
        this.chanelList = chanelList;
    }

    public List<EpisodeParcel> getShareList() {
        return shareList;
    }

    public void setShareList(List<EpisodeParcel> shareList) {
        this.shareList = shareList;
    }

    public List<EpisodeParcel> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<EpisodeParcel> downloadList) {
        this.downloadList = downloadList;
    }
}
