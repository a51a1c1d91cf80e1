/*
 * Describes one site as a LitePal-mapped, Serializable row: name, URL, time added, an ad flag, a
 * custom flag and a type string. Every accessor passes values through unchanged.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class SiteParcel extends LitePalSupport implements Serializable {

    //1.站点名称
    public String siteName;

    //2.站点url
    public String siteUrl;

    //3.站点添加时间
    public long addTime;

    //4.是否是广告
    public boolean isAD;

    //5.是否是自定义站点
    public boolean isCustom;

    //6.站点类型
    public String siteType = "";

    public long getAddTime() {
        return addTime;
    }

    /**
     * siteName and siteUrl have no initializer, so they read null until set, whereas siteType
     * starts as an empty string.
     */
    public String getSiteName() {
        return siteName;
    }

    public String getSiteType() {
        return siteType;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public boolean isAD() {
        return isAD;
    }

    public boolean isCustom() {
        return isCustom;
    }

    /**
     * Both flags default to false on a new instance; the accessor pairs are isAD/setAD and
     * isCustom/setCustom.
     */
    public void setAD(boolean AD) {
        isAD = AD;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
