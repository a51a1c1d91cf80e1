/*
 * Four private text fields, each null until its setter runs; the getters return them unchanged,
 * with no check.
 */
package so.tita.data.bean;

/**
 * One prevue (trailer) item of a list page.
 */
public class PrevueParcel {
    private String title;
    private String cover;
    private String info;
    /**
     * Kept exactly as given, so whether it is absolute or relative depends on the code that fills
     * it.
     */
    private String link;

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
