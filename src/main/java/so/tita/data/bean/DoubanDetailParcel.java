/*
 * The fields are public and also have getters and setters, so callers may use either. Nothing is
 * validated or parsed.
 */
package so.tita.data.bean;

/**
 * A subject's detail, as the season source's rules read it from its page.
 */
public class DoubanDetailParcel {
    public String cover;
    public String summary;
    public String info;
    /**
     * The rater count and the rating stay as the page's text, not numbers, and are null until set.
     */
    public String numRaters;
    public String rating;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getNumRaters() {
        return numRaters;
    }

    public void setNumRaters(String numRaters) {
        this.numRaters = numRaters;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
