/*
 * Stores one visited website as a LitePal-mapped, Serializable row: site name, site URL, a VIP
 * flag and a timestamp. The four-argument constructor is the only one, so each instance starts
 * fully set.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import app.tita.DialogContract;

public class WebHistoryData extends LitePalSupport implements Serializable, DialogContract {

    public String siteName = "";//站点名

    public String siteUrl = "";//站点url

    public long timestamp;//时间戳

    public boolean isVip = false;//是否vip

    /**
     * Parameter order is siteName, siteUrl, isVip, timestamp; the two leading strings can be
     * swapped without a compile error.
     */
    public WebHistoryData(String siteName, String siteUrl, boolean isVip, long timestamp) {
        this.siteName = siteName;
        this.siteUrl = siteUrl;
        this.timestamp = timestamp;
        this.isVip = isVip;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
