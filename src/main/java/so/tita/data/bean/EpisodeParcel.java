package so.tita.data.bean;

/**
 * One episode found on a detail page: its name (count) and its play or download link.
 */
public class EpisodeParcel {
    private String count;
    private String link;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
