/*
 * Stores one collected video entry as a LitePal-mapped, Serializable row: title, source site name,
 * cover, description, a URL or id, a web code, a sniffing flag and a timestamp. urlOrId is kept in
 * stored form and turned back by getUrlOrIdReal; every other getter returns its field unchanged.
 * Instances come either empty from the no-arg constructor or fully filled from the eight-argument
 * one.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import app.tita.DensityUtils;
import app.tita.DialogContract;
import so.tita.utils.SKUtils;

public class VideoCollectData extends LitePalSupport implements Serializable, DialogContract {
    //0.常用站点的name
    public static String siteNameDouban = "豆瓣电影";


    //1.影视标题
    public String title = "";

    //2.来源站名
    public String siteName = "";

    //3.封面地址
    public String coverUrl = "";

    //4.描述信息
    public String desc = "";

    //5.影视url或id
    public String urlOrId = "";

    //6.WEBCODE
    public String webCode = "";

    //7.是否启用嗅探
    public boolean needSniff = false;

    //8.时间戳
    public long timestamp;

    /**
     * Leaves every string at its empty default, needSniff false and timestamp 0.
     */
    public VideoCollectData() {

    }

    /**
     * Parameters start with siteName and then title, the reverse of the field order; both are
     * strings, so a swapped call still compiles.
     */
    public VideoCollectData(String siteName, String title, String coverUrl, String desc, String urlOrId, String webCode, boolean needSniff, long timestamp) {
        this.title = title;
        this.siteName = siteName;
        this.coverUrl = coverUrl;
        this.desc = desc;
        this.urlOrId = urlOrId;
        this.webCode = webCode;
        this.timestamp = timestamp;
        this.needSniff = needSniff;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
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

    public String getUrlOrId() {
        return urlOrId;
    }

    /**
     * urlOrId is kept in stored form; this runs SKUtils.decode first and then
     * DensityUtils.decode. Use getUrlOrId() only when the raw stored value is wanted.
     */
    public String getUrlOrIdReal() {
        return DensityUtils.decode(SKUtils.decode(this.urlOrId));
    }

    public String getWebCode() {
        return webCode;
    }

    public boolean isNeedSniff() {
        return needSniff;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * Stores the argument as is, with no encoding step, so getUrlOrIdReal later decodes exactly
     * what was passed here.
     */
    public void setUrlOrId(String urlOrId) {
        this.urlOrId = urlOrId;
    }

    public void setWebCode(String webCode) {
        this.webCode = webCode;
    }
}
