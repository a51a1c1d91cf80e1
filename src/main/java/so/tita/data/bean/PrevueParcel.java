package so.tita.data.bean;

/**
 * A prevue entry, or a video of a prevue's page, as the prevue source's rules read it.
 */
public class PrevueParcel {
    public String title;
    public String cover;
    public String info;
    public String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
