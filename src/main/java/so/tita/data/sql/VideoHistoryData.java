/*
 * Stores one watched-video entry as a LitePal-mapped, Serializable row: title, site, three page
 * URLs, cover, description, last episode name, web code, sniffing flag and timestamp. The three
 * URL fields each have a Real getter that decodes them. The plain getters and every setter pass
 * values through untouched. The eleven-argument constructor is the only one, so every field is set
 * at construction.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import app.tita.DensityUtils;
import app.tita.DialogContract;
import so.tita.utils.SKUtils;

public class VideoHistoryData extends LitePalSupport implements Serializable, DialogContract {

    //1.影视标题
    public String title = "";

    //2.来源站名
    public String siteName = "";

    //3.base网址
    public String baseUrl = "";

    //4.影视封面地址
    public String coverUrl = "";

    //5.影视简介
    public String desc = "";

    //6.影视相关信息页
    public String detailUrl = "";

    //7.该剧所有剧集页
    public String episodeUrl = "";

    //8.上次观看的剧集名称
    public String lastEpisode = "";

    //9.WEBCODE
    public String webCode = "";

    //10.是否启用嗅探
    public boolean needSniff = false;

    //11.时间戳
    public long timestamp;

    /**
     * Argument order is baseUrl, siteName, title, coverUrl, desc, detailUrl, episodeUrl, webCode,
     * lastEpisode, needSniff, timestamp. Nine of these are strings, so passing webCode and
     * lastEpisode the other way round compiles and silently swaps them.
     */
    public VideoHistoryData(String baseUrl, String siteName, String title, String coverUrl, String desc, String detailUrl, String episodeUrl, String webCode, String lastEpisode, boolean needSniff, long timestamp) {
        this.title = title;
        this.siteName = siteName;
        this.baseUrl = baseUrl;
        this.coverUrl = coverUrl;
        this.desc = desc;
        this.detailUrl = detailUrl;
        this.episodeUrl = episodeUrl;
        this.webCode = webCode;
        this.lastEpisode = lastEpisode;
        this.timestamp = timestamp;
        this.needSniff = needSniff;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * baseUrl, detailUrl and episodeUrl are stored encoded; each *Real getter runs SKUtils.decode
     * and then DensityUtils.decode, in that order. The plain getters return the stored form.
     */
    public String getBaseUrlReal() {
        return DensityUtils.decode(SKUtils.decode(this.baseUrl));
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDetailUrlReal() {
        return DensityUtils.decode(SKUtils.decode(this.detailUrl));
    }

    public String getEpisodeUrl() {
        return episodeUrl;
    }

    public String getEpisodeUrlReal() {
        return DensityUtils.decode(SKUtils.decode(episodeUrl));
    }

    public String getLastEpisode() {
        return lastEpisode;
    }

    public String getSiteName() {
        return siteName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getWebCode() {
        return webCode;
    }

    public boolean isNeedSniff() {
        return needSniff;
    }

    /**
     * Stores the value unchanged; getBaseUrlReal decodes whatever is put here, so a value meant to
     * be read back through it has to be in stored form.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Same as setBaseUrl: no encoding step, and getDetailUrlReal decodes the value exactly as
     * stored.
     */
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * No encoding step; getEpisodeUrlReal reads this field directly and decodes it.
     */
    public void setEpisodeUrl(String episodeUrl) {
        this.episodeUrl = episodeUrl;
    }

    public void setLastEpisode(String lastEpisode) {
        this.lastEpisode = lastEpisode;
    }

    public void setNeedSniff(boolean needSniff) {
        this.needSniff = needSniff;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebCode(String webCode) {
        this.webCode = webCode;
    }
}
