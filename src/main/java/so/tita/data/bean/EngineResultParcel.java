/*
 * Each field starts null, and every getter and setter passes its value straight through, with no
 * check or copy.
 */
package so.tita.data.bean;

import so.tita.data.sql.WebSourceData;

/**
 * One search result of a web source, with the source that found it.
 */
public class EngineResultParcel {
    private String title;
    private String link;
    private String area;
    private String type;
    private String time;
    /**
     * The record of the source that found this result, kept by reference; FragmentDialogEvent
     * carries the whole parcel, so the source travels with the picked result.
     */
    private WebSourceData webSourceData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public WebSourceData getWebSourceData() {
        return webSourceData;
    }

    public void setWebSourceData(WebSourceData webSourceData) {
        this.webSourceData = webSourceData;
    }
}
