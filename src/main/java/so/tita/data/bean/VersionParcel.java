package so.tita.data.bean;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.sql.WebVersionData;

/**
 * The version/config JSON of the app's config server.
 */
public class VersionParcel {
    /**
     * Page of the app's notices.
     */
    private String noticeUrl = "";
    /**
     * What the update button does: "wforce" (forced, the dialog stays), "wdetail" (opens the
     * notice page) or a download link.
     */
    private String nType = "";
    /**
     * The newest app version, its name and what changed.
     */
    private int versionCode = 0;
    private String versionName = "";
    private String updateMsg = "";
    /**
     * The text that "share the app" sends.
     */
    private String shareText = "";
    /**
     * Versions of the rule configs, "v$minApp".
     */
    private String ruleSeasonVersion = "";
    private String rulePrevueVersion = "";
    private String ruleDouListVersion = "";
    /**
     * The recommended web sources on offer.
     */
    private List<WebVersionData> webVersionList = new ArrayList<>();
    /**
     * The splash screen: 1 shows the image dataPic (a tap opens dataUrl), anything else an ad.
     */
    private int dataType = 0;
    private String dataPic = "";
    private String dataUrl = "";
    /**
     * Review mode (hides the live tab, no upgrade check) and the hidden "edit source" row.
     */
    private boolean reviewMode = false;
    private boolean hideEditSource = false;

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getnType() {
        return nType;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getRuleSeasonVersion() {
        return ruleSeasonVersion;
    }

    public void setRuleSeasonVersion(String ruleSeasonVersion) {
        this.ruleSeasonVersion = ruleSeasonVersion;
    }

    public String getRulePrevueVersion() {
        return rulePrevueVersion;
    }

    public void setRulePrevueVersion(String rulePrevueVersion) {
        this.rulePrevueVersion = rulePrevueVersion;
    }

    public String getRuleDouListVersion() {
        return ruleDouListVersion;
    }

    public void setRuleDouListVersion(String ruleDouListVersion) {
        this.ruleDouListVersion = ruleDouListVersion;
    }

    public List<WebVersionData> getWebVersionList() {
        return webVersionList;
    }

    public void setWebVersionList(List<WebVersionData> webVersionList) {
        this.webVersionList = webVersionList;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataPic() {
        return dataPic;
    }

    public void setDataPic(String dataPic) {
        this.dataPic = dataPic;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }

    public boolean isHideEditSource() {
        return hideEditSource;
    }

    public void setHideEditSource(boolean hideEditSource) {
        this.hideEditSource = hideEditSource;
    }
}
