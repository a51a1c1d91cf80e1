package so.tita.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One line (channel) of a detail page and its episodes; the list starts empty.
 */
public class ChanelParcel {
    private String chanel;
    private List<EpisodeParcel> episodeList = new ArrayList<>();

    public String getChanel() {
        return chanel;
    }

    public void setChanel(String chanel) {
        this.chanel = chanel;
    }

    public List<EpisodeParcel> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<EpisodeParcel> episodeList) {
        this.episodeList = episodeList;
    }
}
