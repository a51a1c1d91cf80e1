/*
 * Stores the rule strings named for a season entry (summary, rating, actor list, actor name, actor
 * type, number of raters, info and cover), together with the source's base URL, URL prefix, HTTP
 * user agent, image referer and version. It extends LitePalSupport, so instances can be saved and
 * loaded through LitePal, and it is Serializable. Every method is a plain getter or setter over a
 * public field.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class WebSourceSeasonData extends LitePalSupport implements Serializable, Cloneable {

    /**
     * Defaults to 0 until set.
     */
    public int version;
    public String webSourceBaseUrl = "";
    /**
     * This is the only string field without an initialiser, so it starts as null rather than "";
     * concatenating a fresh instance's prefix with a path yields "null" followed by the path.
     */
    public String urlPrefix;
    public String httpUserAgent = "";
    /**
     * Defaults to the literal "none", not empty, so an emptiness check cannot tell an unset
     * referer apart.
     */
    public String imgReferer = "none";

    /**
     * The season rule strings all start empty and accept any value, including null, through their
     * setters.
     */
    public String runleSeasonSummary = "";
    public String runleSeasonRating = "";
    public String runleSeasonActorList = "";
    public String runleSeasonActorName = "";
    public String runleSeasonActorType = "";
    public String runleSeasonNumRaters = "";
    public String runleSeasonInfo = "";
    public String runleSeasonCover = "";


    public String getRunleSeasonActorList() {
        return runleSeasonActorList;
    }

    public void setRunleSeasonActorList(String runleSeasonActorList) {
        this.runleSeasonActorList = runleSeasonActorList;
    }

    public String getRunleSeasonActorName() {
        return runleSeasonActorName;
    }

    public void setRunleSeasonActorName(String runleSeasonActorName) {
        this.runleSeasonActorName = runleSeasonActorName;
    }

    public String getRunleSeasonActorType() {
        return runleSeasonActorType;
    }

    public void setRunleSeasonActorType(String runleSeasonActorType) {
        this.runleSeasonActorType = runleSeasonActorType;
    }

    public String getRunleSeasonNumRaters() {
        return runleSeasonNumRaters;
    }

    public void setRunleSeasonNumRaters(String runleSeasonNumRaters) {
        this.runleSeasonNumRaters = runleSeasonNumRaters;
    }

    public String getRunleSeasonInfo() {
        return runleSeasonInfo;
    }

    public void setRunleSeasonInfo(String runleSeasonInfo) {
        this.runleSeasonInfo = runleSeasonInfo;
    }

    public String getRunleSeasonSummary() {
        return runleSeasonSummary;
    }

    public void setRunleSeasonSummary(String runleSeasonSummary) {
        this.runleSeasonSummary = runleSeasonSummary;
    }

    public String getRunleSeasonRating() {
        return runleSeasonRating;
    }

    public void setRunleSeasonRating(String runleSeasonRating) {
        this.runleSeasonRating = runleSeasonRating;
    }

    public String getRunleSeasonCover() {
        return runleSeasonCover;
    }

    public void setRunleSeasonCover(String runleSeasonCover) {
        this.runleSeasonCover = runleSeasonCover;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWebSourceBaseUrl() {
        return webSourceBaseUrl;
    }

    public void setWebSourceBaseUrl(String webSourceBaseUrl) {
        this.webSourceBaseUrl = webSourceBaseUrl;
    }

    public String getHttpUserAgent() {
        return httpUserAgent;
    }

    public void setHttpUserAgent(String httpUserAgent) {
        this.httpUserAgent = httpUserAgent;
    }

    /**
     * May return null on an instance whose prefix was never set, unlike the other string getters
     * here.
     */
    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getImgReferer() {
        return imgReferer;
    }

    public void setImgReferer(String imgReferer) {
        this.imgReferer = imgReferer;
    }
}
