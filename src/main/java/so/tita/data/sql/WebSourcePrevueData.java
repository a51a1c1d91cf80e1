/*
 * Holds one set of string settings for a web source, saved and loaded through LitePal because the
 * class extends LitePalSupport, and Serializable so an instance can be passed whole. Besides the
 * base URL, user agent and request page, it keeps two groups of rule strings. One group is named
 * for a list: item, title, info, cover and link, with separate prefix strings for cover and link.
 * The other is named for a detail page: list, title, link with its prefix, time, video class and
 * video source. The class only stores these values, and every getter returns its field unchanged.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class WebSourcePrevueData extends LitePalSupport implements Serializable, Cloneable {

    /**
     * Not initialised, so a new or never-set instance reports version 0.
     */
    public int version;
    /**
     * Each string field starts as an empty string rather than null, so readers get "" until a
     * setter or direct assignment replaces it; the setters do no checks and will store null if
     * given it.
     */
    public String baseUrl = "";
    public String userAgent = "";
    public String reqPage = "";

    public String ruleList = "";
    public String ruleListTitle = "";
    public String ruleListInfo = "";
    public String ruleListCover = "";
    public String ruleListCoverPrefix = "";
    public String ruleListLink = "";
    /**
     * Each prefix string is kept apart from the rule next to it; no code in this class joins a
     * prefix to a value.
     */
    public String ruleListLinkPrefix = "";
    public String ruleDetailList = "";
    public String ruleDetailListTitle = "";
    public String ruleDetailListLink = "";
    public String ruleDetailListLinkPrefix = "";
    public String ruleDetailListTime = "";
    public String ruleDetailVideoClass = "";
    public String ruleDetailVideoSrc = "";
    /**
     * Unlike the other strings, this defaults to the literal "none" instead of empty, so a check
     * for an empty value will not detect an unset referer.
     */
    public String imgReferer = "none";

    /**
     * The fields are public as well as exposed through these accessors, so values can change
     * without passing through any setter.
     */
    public String getReqPage() {
        return reqPage;
    }

    public void setReqPage(String reqPage) {
        this.reqPage = reqPage;
    }

    public String getRuleList() {
        return ruleList;
    }

    public void setRuleList(String ruleList) {
        this.ruleList = ruleList;
    }

    public String getRuleListTitle() {
        return ruleListTitle;
    }

    public void setRuleListTitle(String ruleListTitle) {
        this.ruleListTitle = ruleListTitle;
    }

    public String getRuleListInfo() {
        return ruleListInfo;
    }

    public void setRuleListInfo(String ruleListInfo) {
        this.ruleListInfo = ruleListInfo;
    }

    public String getRuleListCover() {
        return ruleListCover;
    }

    public void setRuleListCover(String ruleListCover) {
        this.ruleListCover = ruleListCover;
    }

    public String getRuleListCoverPrefix() {
        return ruleListCoverPrefix;
    }

    public void setRuleListCoverPrefix(String ruleListCoverPrefix) {
        this.ruleListCoverPrefix = ruleListCoverPrefix;
    }

    public String getRuleListLink() {
        return ruleListLink;
    }

    public void setRuleListLink(String ruleListLink) {
        this.ruleListLink = ruleListLink;
    }

    public String getRuleListLinkPrefix() {
        return ruleListLinkPrefix;
    }

    public void setRuleListLinkPrefix(String ruleListLinkPrefix) {
        this.ruleListLinkPrefix = ruleListLinkPrefix;
    }

    public String getRuleDetailList() {
        return ruleDetailList;
    }

    public void setRuleDetailList(String ruleDetailList) {
        this.ruleDetailList = ruleDetailList;
    }

    public String getRuleDetailListTitle() {
        return ruleDetailListTitle;
    }

    public void setRuleDetailListTitle(String ruleDetailListTitle) {
        this.ruleDetailListTitle = ruleDetailListTitle;
    }

    public String getRuleDetailListLink() {
        return ruleDetailListLink;
    }

    public void setRuleDetailListLink(String ruleDetailListLink) {
        this.ruleDetailListLink = ruleDetailListLink;
    }

    public String getRuleDetailListLinkPrefix() {
        return ruleDetailListLinkPrefix;
    }

    public void setRuleDetailListLinkPrefix(String ruleDetailListLinkPrefix) {
        this.ruleDetailListLinkPrefix = ruleDetailListLinkPrefix;
    }

    public String getRuleDetailVideoClass() {
        return ruleDetailVideoClass;
    }

    public void setRuleDetailVideoClass(String ruleDetailVideoClass) {
        this.ruleDetailVideoClass = ruleDetailVideoClass;
    }

    public String getRuleDetailVideoSrc() {
        return ruleDetailVideoSrc;
    }

    public void setRuleDetailVideoSrc(String ruleDetailVideoSrc) {
        this.ruleDetailVideoSrc = ruleDetailVideoSrc;
    }

    public String getRuleDetailListTime() {
        return ruleDetailListTime;
    }

    public void setRuleDetailListTime(String ruleDetailListTime) {
        this.ruleDetailListTime = ruleDetailListTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getImgReferer() {
        return imgReferer;
    }

    public void setImgReferer(String imgReferer) {
        this.imgReferer = imgReferer;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
