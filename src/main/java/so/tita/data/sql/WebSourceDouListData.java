/*
 * Holds one source configuration: a version number, a source address and rule strings for a list
 * page, a detail page and search results, plus an image referer and a movie link prefix. It is a
 * LitePal-mapped, Serializable and Cloneable row. Every getter returns its rule as stored except
 * getDouListUrl, which runs the address through SKUtils.decode on each call. Setters store values
 * unchanged, so decoding happens only on read.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import so.tita.utils.SKUtils;

public class WebSourceDouListData extends LitePalSupport implements Serializable, Cloneable {


    /**
     * douListUrl 豆列源地址
     * 其余为豆列规则
     */
    public int version;
    /**
     * The default is stored as plain text, but getDouListUrl() always passes it through
     * SKUtils.decode, so any value set here or through the setter must be in the form that
     * decode expects (plain text reads as it is).
     */
    public String douListUrl = "http://www.baidu.com";


    //豆列主页 豆列列表
    public String ruleDouList = "";
    /**
     * Per-entry rules for the list page: title, cover, description, link, focus count, id and
     * mobile link. They match the DouListData fields one for one by name, and all start empty.
     */
    public String ruleDouListTitle = "";
    public String ruleDouListCover = "";
    public String ruleDouListDesc = "";
    public String ruleDouListLink = "";
    public String ruleDouListFocusNum = "";
    public String ruleDouListId = "";
    public String ruleDouListLinkMobile = "";


    //豆列详情
    public String ruleDouDetaiDesc = "";
    /**
     * Detail-page rules: ruleDouDetailList followed by per-movie title, cover, rating, star, info,
     * comment, id and link. All start empty.
     */
    public String ruleDouDetailList = "";
    public String ruleMovieTitle = "";
    public String ruleMovieCover = "";
    public String ruleMovieRating = "";
    public String ruleMovieStar = "";
    public String ruleMovieInfo = "";
    public String ruleMovieComment = "";
    public String ruleMovieId = "";
    public String ruleMovieLink = "";

    //搜索列表
    public String ruleSearchList = "";
    /**
     * Search-result rules; ruleSearchLinkPrefix and ruleSearchLinkReplace are kept as plain
     * strings with no processing in this class.
     */
    public String ruleSearchTitle = "";
    public String ruleSearchDesc = "";
    public String ruleSearchLink = "";
    public String ruleSearchLinkPrefix = "";
    public String ruleSearchLinkReplace = "";


    /**
     * Starts as the literal none rather than empty, unlike every rule field here.
     */
    public String imgReferer = "none";

    /**
     * Declared apart from the detail-page group but starts empty like the other rules.
     */
    public String ruleMovieLinkPrefix = "";


    /**
     * Keeps every declared default: version 0, the plain-text source address, empty rules and the
     * none referer.
     */
    public WebSourceDouListData() {
    }

    /**
     * Decodes on every call without caching, so setDouListUrl(x) followed by this returns
     * SKUtils.decode(x), which equals x only when decode leaves it unchanged.
     */
    public String getDouListUrl() {
        return SKUtils.decode(douListUrl);
    }

    public String getImgReferer() {
        return imgReferer;
    }

    public String getRuleDouDetaiDesc() {
        return ruleDouDetaiDesc;
    }

    public String getRuleDouDetailList() {
        return ruleDouDetailList;
    }

    public String getRuleDouList() {
        return ruleDouList;
    }

    public String getRuleDouListCover() {
        return ruleDouListCover;
    }

    public String getRuleDouListDesc() {
        return ruleDouListDesc;
    }

    public String getRuleDouListFocusNum() {
        return ruleDouListFocusNum;
    }

    public String getRuleDouListId() {
        return ruleDouListId;
    }

    public String getRuleDouListLink() {
        return ruleDouListLink;
    }

    public String getRuleDouListLinkMobile() {
        return ruleDouListLinkMobile;
    }

    public String getRuleDouListTitle() {
        return ruleDouListTitle;
    }

    public String getRuleMovieComment() {
        return ruleMovieComment;
    }

    public String getRuleMovieCover() {
        return ruleMovieCover;
    }

    public String getRuleMovieId() {
        return ruleMovieId;
    }

    public String getRuleMovieInfo() {
        return ruleMovieInfo;
    }

    public String getRuleMovieLink() {
        return ruleMovieLink;
    }

    /**
     * Returned as stored; nothing in this class joins a prefix with a link.
     */
    public String getRuleMovieLinkPrefix() {
        return ruleMovieLinkPrefix;
    }

    public String getRuleMovieRating() {
        return ruleMovieRating;
    }

    public String getRuleMovieStar() {
        return ruleMovieStar;
    }

    public String getRuleMovieTitle() {
        return ruleMovieTitle;
    }

    public String getRuleSearchDesc() {
        return ruleSearchDesc;
    }

    public String getRuleSearchLink() {
        return ruleSearchLink;
    }

    /**
     * Like the other search rules, returned as stored with no processing.
     */
    public String getRuleSearchLinkPrefix() {
        return ruleSearchLinkPrefix;
    }

    public String getRuleSearchLinkReplace() {
        return ruleSearchLinkReplace;
    }

    public String getRuleSearchList() {
        return ruleSearchList;
    }

    public String getRuleSearchTitle() {
        return ruleSearchTitle;
    }

    /**
     * An int that defaults to 0; nothing in this class compares it, and only setVersion writes it.
     */
    public int getVersion() {
        return version;
    }

    /**
     * No encoding step, so the pairing with getDouListUrl is one-way: values are decoded only on
     * read.
     */
    public void setDouListUrl(String douListUrl) {
        this.douListUrl = douListUrl;
    }

    /**
     * Any string is accepted, including null, which would replace the none default.
     */
    public void setImgReferer(String imgReferer) {
        this.imgReferer = imgReferer;
    }

    public void setRuleDouDetaiDesc(String ruleDouDetaiDesc) {
        this.ruleDouDetaiDesc = ruleDouDetaiDesc;
    }

    public void setRuleDouDetailList(String ruleDouDetailList) {
        this.ruleDouDetailList = ruleDouDetailList;
    }

    public void setRuleDouList(String ruleDouList) {
        this.ruleDouList = ruleDouList;
    }

    public void setRuleDouListCover(String ruleDouListCover) {
        this.ruleDouListCover = ruleDouListCover;
    }

    public void setRuleDouListDesc(String ruleDouListDesc) {
        this.ruleDouListDesc = ruleDouListDesc;
    }

    public void setRuleDouListFocusNum(String ruleDouListFocusNum) {
        this.ruleDouListFocusNum = ruleDouListFocusNum;
    }

    public void setRuleDouListId(String ruleDouListId) {
        this.ruleDouListId = ruleDouListId;
    }

    public void setRuleDouListLink(String ruleDouListLink) {
        this.ruleDouListLink = ruleDouListLink;
    }

    public void setRuleDouListLinkMobile(String ruleDouListLinkMobile) {
        this.ruleDouListLinkMobile = ruleDouListLinkMobile;
    }

    public void setRuleDouListTitle(String ruleDouListTitle) {
        this.ruleDouListTitle = ruleDouListTitle;
    }

    public void setRuleMovieComment(String ruleMovieComment) {
        this.ruleMovieComment = ruleMovieComment;
    }

    public void setRuleMovieCover(String ruleMovieCover) {
        this.ruleMovieCover = ruleMovieCover;
    }

    public void setRuleMovieId(String ruleMovieId) {
        this.ruleMovieId = ruleMovieId;
    }

    public void setRuleMovieInfo(String ruleMovieInfo) {
        this.ruleMovieInfo = ruleMovieInfo;
    }

    public void setRuleMovieLink(String ruleMovieLink) {
        this.ruleMovieLink = ruleMovieLink;
    }

    public void setRuleMovieLinkPrefix(String ruleMovieLinkPrefix) {
        this.ruleMovieLinkPrefix = ruleMovieLinkPrefix;
    }

    public void setRuleMovieRating(String ruleMovieRating) {
        this.ruleMovieRating = ruleMovieRating;
    }

    public void setRuleMovieStar(String ruleMovieStar) {
        this.ruleMovieStar = ruleMovieStar;
    }

    public void setRuleMovieTitle(String ruleMovieTitle) {
        this.ruleMovieTitle = ruleMovieTitle;
    }

    public void setRuleSearchDesc(String ruleSearchDesc) {
        this.ruleSearchDesc = ruleSearchDesc;
    }

    public void setRuleSearchLink(String ruleSearchLink) {
        this.ruleSearchLink = ruleSearchLink;
    }

    public void setRuleSearchLinkPrefix(String ruleSearchLinkPrefix) {
        this.ruleSearchLinkPrefix = ruleSearchLinkPrefix;
    }

    public void setRuleSearchLinkReplace(String ruleSearchLinkReplace) {
        this.ruleSearchLinkReplace = ruleSearchLinkReplace;
    }

    public void setRuleSearchList(String ruleSearchList) {
        this.ruleSearchList = ruleSearchList;
    }

    public void setRuleSearchTitle(String ruleSearchTitle) {
        this.ruleSearchTitle = ruleSearchTitle;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
