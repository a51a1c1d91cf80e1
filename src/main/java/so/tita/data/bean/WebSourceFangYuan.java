/*
 * Each field has a plain getter and setter with no check or copy, so values reach
 * translateFangYuan exactly as they were set.
 */
package so.tita.data.bean;

/**
 * A web source in the foreign (non-native) rule format, read from JSON and translated by
 * WebSourceData.translateFangYuan. Unset rules stay null.
 */
public class WebSourceFangYuan {
    private String title;
    /**
     * An int, so a weight that was never set reads as 0 rather than null.
     */
    private int weight;
    /**
     * Stored as given; nothing here joins it to searchUrl.
     */
    private String baseUrl;
    private String searchUrl;
    /**
     * Like chapterFind, this rule string is kept verbatim; no setter trims or parses it.
     */
    private String searchFind;
    private String chapterFind;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getSearchFind() {
        return searchFind;
    }

    public void setSearchFind(String searchFind) {
        this.searchFind = searchFind;
    }

    public String getChapterFind() {
        return chapterFind;
    }

    public void setChapterFind(String chapterFind) {
        this.chapterFind = chapterFind;
    }
}
