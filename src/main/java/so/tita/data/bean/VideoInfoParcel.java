package so.tita.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes that a player lists beside the playing one (AdBlocker.videoInfo): the play list
 * of the chosen line, the share list, how their links are resolved and the kind of video.
 */
public class VideoInfoParcel {
    /**
     * snifferType: the links are media addresses that play as they are.
     */
    public static final int SNIFF_NONE = 1;
    /**
     * snifferType: the links are pages whose media address is sniffed.
     */
    public static final int SNIFF_PAGE = 2;
    /**
     * videoTypeInt of a video whose episode names are long (a variety show): two columns.
     */
    public static final int TYPE_LONG_NAMES = 3;

    private List<EpisodeParcel> episodeListPlay = new ArrayList<>();
    private List<EpisodeParcel> episodeListShare = new ArrayList<>();
    private int snifferType = SNIFF_PAGE;
    private int videoTypeInt;

    public VideoInfoParcel() {
    }

    public VideoInfoParcel(List<EpisodeParcel> episodeListPlay, List<EpisodeParcel> episodeListShare, int snifferType, int videoTypeInt) {
        this.episodeListPlay = episodeListPlay;
        this.episodeListShare = episodeListShare;
        this.snifferType = snifferType;
        this.videoTypeInt = videoTypeInt;
    }

    public List<EpisodeParcel> getEpisodeListPlay() {
        return episodeListPlay;
    }

    public List<EpisodeParcel> getEpisodeListShare() {
        return episodeListShare;
    }

    public int getSnifferType() {
        return snifferType;
    }

    public int getVideoTypeInt() {
        return videoTypeInt;
    }
}
