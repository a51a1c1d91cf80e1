/*
 * Stores the search rule strings for a web source (id, list, title, rating and cover), plus a
 * version and an image referer, saved and loaded through LitePal as a LitePalSupport subclass. The
 * accessors read and write the public fields directly, with no checks.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class WebSourceSearchData extends LitePalSupport implements Serializable, Cloneable {

    /**
     * Defaults to 0 when never set.
     */
    public int version;
    /**
     * Defaults to "none" while the rule strings below default to empty, so the two kinds of unset
     * value differ.
     */
    public String imgReferer = "none";
    public String runleSearchId = "";
    public String runleSearchList = "";
    public String runleSearchTitle = "";
    public String runleSearchRating = "";
    public String runleSearchCover = "";

    /**
     * Returns the stored string unchanged; null is possible only if a caller stored null.
     */
    public String getRunleSearchId() {
        return runleSearchId;
    }

    public void setRunleSearchId(String runleSearchId) {
        this.runleSearchId = runleSearchId;
    }

    public String getRunleSearchList() {
        return runleSearchList;
    }

    public void setRunleSearchList(String runleSearchList) {
        this.runleSearchList = runleSearchList;
    }

    public String getRunleSearchTitle() {
        return runleSearchTitle;
    }

    public void setRunleSearchTitle(String runleSearchTitle) {
        this.runleSearchTitle = runleSearchTitle;
    }

    public String getRunleSearchRating() {
        return runleSearchRating;
    }

    public void setRunleSearchRating(String runleSearchRating) {
        this.runleSearchRating = runleSearchRating;
    }

    public String getRunleSearchCover() {
        return runleSearchCover;
    }

    public void setRunleSearchCover(String runleSearchCover) {
        this.runleSearchCover = runleSearchCover;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getImgReferer() {
        return imgReferer;
    }

    public void setImgReferer(String imgReferer) {
        this.imgReferer = imgReferer;
    }
}
