package so.tita.data.sql;

import org.litepal.crud.LitePalSupport;

/**
 * Where playback of an episode stopped, found again by episodeUrl when it plays next.
 */
public class VideoPlayPosData extends LitePalSupport {
    //1.剧集标识
    public String episodeUrl = "";

    //2.视频地址
    public String videoSrc = "";

    //3.播放来源
    public String playSource = "";

    //4.剧集名称
    public String playEpisode = "";

    //5.退出时的播放位置
    public long quitTime;

    public VideoPlayPosData(String episodeUrl, String videoSrc, String playSource, String playEpisode, long quitTime) {
        this.episodeUrl = episodeUrl;
        this.videoSrc = videoSrc;
        this.playSource = playSource;
        this.playEpisode = playEpisode;
        this.quitTime = quitTime;
    }

    public long getQuitTime() {
        return quitTime;
    }
}
