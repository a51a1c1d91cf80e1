package so.tita.data.sql;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.litepal.crud.LitePalSupport;

import app.tita.Base64Encoder;
import so.tita.data.bean.WebSourceFangYuan;
import app.tita.UrlUtils;
import app.tita.DensityUtils;
import so.tita.utils.SKUtils;

/**
 * A LitePal model that is also Serializable, Parcelable and Cloneable; all state lives in public
 * fields, so other code may assign them directly and bypass the setters.
 */
public class WebSourceData extends LitePalSupport implements Serializable, Parcelable, Cloneable {
    public String name = "";
    public String code = "";
    public int version;
    /**
     * Defaults to 1 when nothing else is supplied; setCustomWebSourceSData and translateFangYuan
     * overwrite it.
     */
    public int serialNumber = 1;
    public boolean isCustom = true;
    public String showFrom = "";
    /**
     * Only matters for non-custom sources: isNeedSniff ignores this flag while isCustom is true.
     */
    public boolean needSniff = true;

    public boolean isNeedSniff() {
        // A custom source always reports that sniffing is needed, so setNeedSniff(false) has no
        // visible effect until isCustom is cleared.
        if (isCustom) {
            return true;
        }
        return needSniff;
    }

    public void setNeedSniff(boolean needSniff) {
        this.needSniff = needSniff;
    }

    /**
     * Every string field starts as "" so the getters return non-null text on a fresh instance; a
     * null passed to a setter or read back from a Parcel still replaces it.
     */
    public String reqType = "", reqCharset = "", htmlCharset = "", userAgent = "", baseUrl = "", searchUrl = "", searchPostData = "";
    public String ruleResultList = "", ruleResultLink = "", resultLinkPrefix = "", ruleResultTitle = "", ruleResultArea = "", ruleResultType = "", ruleResultTime = "";
    public String ruleEpListShare = "", ruleEpDownList = "";
    /**
     * These hold JSON arrays of strings, expanded into lists by getNewNameList, getNewLinkList and
     * getBlockTypeList.
     */
    public String newNameJson = "", newLinkJson = "";
    public String blockTypeJson = "";
    public boolean isDisable = false;
    public String ruleDetailCover = "", ruleDetailCoverPrefix = "", ruleDetailIntro = "";
    public String ruleEpListM3u8 = "", ruleEpTitle = "", ruleEpLink = "", ruleEpLinkPrefix = "", ruleChannelGroups = "";

    /**
     * No rule-import path here sets this; it changes only through setSortTime and the Parcel.
     */
    public long sortTime = 0;

    /**
     * Like sortTime, this is set only through its setter and the Parcel, and toCustomJson does not
     * export it.
     */
    public boolean doubleCheckM3u8Link = false;

    public boolean isDoubleCheckM3u8Link() {
        return doubleCheckM3u8Link;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }

    public long getSortTime() {
        return sortTime;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public String getShowFrom() {
        return showFrom;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getSearchPostData() {
        return searchPostData;
    }

    public String getReqType() {
        return reqType;
    }

    public String getReqCharset() {
        return reqCharset;
    }

    public String getHtmlCharset() {
        return htmlCharset;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getRuleResultList() {
        return ruleResultList;
    }

    public String getRuleResultLink() {
        return ruleResultLink;
    }

    public String getResultLinkPrefix() {
        return resultLinkPrefix;
    }

    public String getRuleResultTitle() {
        return ruleResultTitle;
    }

    public String getRuleResultArea() {
        return ruleResultArea;
    }

    public String getRuleResultType() {
        return ruleResultType;
    }

    public String getRuleResultTime() {
        return ruleResultTime;
    }

    public String getRuleEpListShare() {
        return ruleEpListShare;
    }
    public String getRuleEpDownList() {
        return ruleEpDownList;
    }

    public String getNewNameJson() {
        return newNameJson;
    }

    public String getNewLinkJson() {
        return newLinkJson;
    }

    public String getBlockTypeJson() {
        // TextUtils.isEmpty treats null as empty, so a null value reads as "" here, unlike the
        // other getters, which return the raw field.
        if (TextUtils.isEmpty(blockTypeJson)) {
            return "";
        }
        return blockTypeJson;
    }

    public List<String> getNewNameList() {
        // Null or "" yields a fresh empty mutable list; otherwise fastjson parses the text as a
        // JSON string array, e.g. "[\"a\",\"b\"]" gives [a, b]. Nothing is caught, so malformed
        // JSON raises to the caller.
        if (!TextUtils.isEmpty(getNewNameJson())) {
            return JSON.parseObject(getNewNameJson(), new TypeReference<List<String>>(){}, new Feature[0]);
        } else {
            return new ArrayList<>();
        }
    }

    public List<String> getNewLinkList() {
        // Same parsing as getNewNameList, applied to newLinkJson.
        if (!TextUtils.isEmpty(getNewLinkJson())) {
            return JSON.parseObject(getNewLinkJson(), new TypeReference<List<String>>(){}, new Feature[0]);
        } else {
            return new ArrayList<>();
        }
    }

    public List<String> getBlockTypeList() {
        // Goes through getBlockTypeJson, which already maps null to "", then parses like
        // getNewNameList.
        if (!TextUtils.isEmpty(getBlockTypeJson())) {
            return JSON.parseObject(getBlockTypeJson(), new TypeReference<List<String>>(){}, new Feature[0]);
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isDisable() {
        return isDisable;
    }
    public String getRuleDetailCover() {
        return ruleDetailCover;
    }

    public String getRuleDetailCoverPrefix() {
        return ruleDetailCoverPrefix;
    }

    public String getRuleDetailIntro() {
        return ruleDetailIntro;
    }

    public String getRuleEpListM3u8() {
        return ruleEpListM3u8;
    }

    public String getRuleEpTitle() {
        return ruleEpTitle;
    }

    public String getRuleEpLink() {
        return ruleEpLink;
    }

    public String getRuleEpLinkPrefix() {
        return ruleEpLinkPrefix;
    }

    public String getRuleChannelGroups() {
        return ruleChannelGroups;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setShowFrom(String showFrom) {
        this.showFrom = showFrom;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setSearchPostData(String searchPostData) {
        this.searchPostData = searchPostData;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public void setReqCharset(String reqCharset) {
        this.reqCharset = reqCharset;
    }

    public void setHtmlCharset(String htmlCharset) {
        this.htmlCharset = htmlCharset;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setRuleResultList(String ruleResultList) {
        this.ruleResultList = ruleResultList;
    }

    public void setRuleResultLink(String ruleResultLink) {
        this.ruleResultLink = ruleResultLink;
    }

    public void setResultLinkPrefix(String resultLinkPrefix) {
        this.resultLinkPrefix = resultLinkPrefix;
    }

    public void setRuleResultTitle(String ruleResultTitle) {
        this.ruleResultTitle = ruleResultTitle;
    }

    public void setRuleResultArea(String ruleResultArea) {
        this.ruleResultArea = ruleResultArea;
    }

    public void setRuleResultType(String ruleResultType) {
        this.ruleResultType = ruleResultType;
    }

    public void setRuleResultTime(String ruleResultTime) {
        this.ruleResultTime = ruleResultTime;
    }

    public void setRuleEpListShare(String ruleEpListShare) {
        this.ruleEpListShare = ruleEpListShare;
    }

    public void setRuleEpDownList(String ruleEpDownList) {
        this.ruleEpDownList = ruleEpDownList;
    }

    public void setNewNameJson(String newNameJson) {
        this.newNameJson = newNameJson;
    }

    public void setNewLinkJson(String newLinkJson) {
        this.newLinkJson = newLinkJson;
    }

    public void setBlockTypeJson(String blockTypeJson) {
        this.blockTypeJson = blockTypeJson;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }
    public void setRuleDetailCover(String ruleDetailCover) {
        this.ruleDetailCover = ruleDetailCover;
    }

    public void setRuleDetailCoverPrefix(String ruleDetailCoverPrefix) {
        this.ruleDetailCoverPrefix = ruleDetailCoverPrefix;
    }

    public void setRuleDetailIntro(String ruleDetailIntro) {
        this.ruleDetailIntro = ruleDetailIntro;
    }

    public void setRuleEpListM3u8(String ruleEpListM3u8) {
        this.ruleEpListM3u8 = ruleEpListM3u8;
    }

    public void setRuleEpTitle(String ruleEpTitle) {
        this.ruleEpTitle = ruleEpTitle;
    }

    public void setRuleEpLink(String ruleEpLink) {
        this.ruleEpLink = ruleEpLink;
    }

    public void setRuleEpLinkPrefix(String ruleEpLinkPrefix) {
        this.ruleEpLinkPrefix = ruleEpLinkPrefix;
    }

    public void setRuleChannelGroups(String ruleChannelGroups) {
        this.ruleChannelGroups = ruleChannelGroups;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public void setDoubleCheckM3u8Link(boolean doubleCheckM3u8Link) {
        this.doubleCheckM3u8Link = doubleCheckM3u8Link;
    }

    public void setCustomWebSourceSData(String name, String serialNumber, String reqType, String reqCharset, String htmlCharset,
            String userAgent, String baseUrl, String searchUrl, String searchPostData, String ruleResultList,
            String ruleResultLink, String resultLinkPrefix, String ruleResultTitle, boolean isDisable,
            String ruleDetailCover, String ruleDetailCoverPrefix, String ruleDetailIntro, String ruleChannelGroups,
            String ruleEpListM3u8, String ruleEpTitle, String ruleEpLink, String ruleEpLinkPrefix) {
        // Sets every field a user edits for a custom source in one call, forcing isCustom and
        // needSniff on. Fields not in the parameter list, such as version, showFrom, sortTime, the
        // area/type/time rules and the JSON list fields, keep their current values.
        this.isCustom = true;
        this.needSniff = true;
        this.name = name;
        // Integer.valueOf throws NumberFormatException for null, blank or non-numeric text, and
        // the fields assigned after this line then keep their old values.
        this.serialNumber = Integer.valueOf(serialNumber);
        this.reqType = reqType;
        this.reqCharset = reqCharset;
        this.htmlCharset = htmlCharset;
        this.userAgent = userAgent;
        this.baseUrl = baseUrl;
        this.searchUrl = searchUrl;
        this.searchPostData = searchPostData;
        this.ruleResultList = ruleResultList;
        this.ruleResultLink = ruleResultLink;
        this.resultLinkPrefix = resultLinkPrefix;
        this.ruleResultTitle = ruleResultTitle;
        this.isDisable = isDisable;
        // The code is copied from baseUrl as stored, not from getBaseUrlReal.
        this.code = baseUrl;
        this.ruleDetailCover = ruleDetailCover;
        this.ruleDetailCoverPrefix = ruleDetailCoverPrefix;
        this.ruleDetailIntro = ruleDetailIntro;
        this.ruleChannelGroups = ruleChannelGroups;
        this.ruleEpListM3u8 = ruleEpListM3u8;
        this.ruleEpTitle = ruleEpTitle;
        this.ruleEpLink = ruleEpLink;
        this.ruleEpLinkPrefix = ruleEpLinkPrefix;
    }

    public WebSourceData() {

    }

    // Converts a FangYuan selector into this app's rule syntax; "@" separates chained selectors.
    private String replaceStr(String website){
        // Null or empty input converts to "".
        if (TextUtils.isEmpty(website)) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        if (website.contains("@")) {
            String[] ss = website.split("@");
            for (int i = 0; i < ss.length; i++) {
                if (i != 0) {
                    buffer.append("@");
                }
                buffer.append(replaceStr(ss[i]));
            }
            return buffer.toString();
        }
        // "," becomes "." and "!" becomes "#" before the prefix checks, so ",item" is tested as
        // ".item" and "!main" as "#main".
        website = website.replace(",", ".").replace("!","#");
        //class,   id!    text   tag
        if (website.startsWith(".")) {
            // Only the first dot is rewritten: ",item,on" becomes ".item.on" and then
            // "class.item.on".
            website = website.replaceFirst("\\.","class.");
            buffer.append(website);
        } else if (website.startsWith("#")) {
            // Every "#" in the piece is rewritten; "!main" becomes "#main" and then "id.main".
            website = website.replace("#","id.");
            buffer.append(website);
        } else if (website.startsWith("Text")) {
            // Every "Text" in the piece is lowercased this way, so "Text" becomes "text".
            website = website.replace("Text","text");
            buffer.append(website);
        } else if (website.startsWith("title")
                || website.startsWith("href")
                || website.startsWith("alt")
                || website.startsWith("data-")) {
            // Attribute names pass through unchanged.
            buffer.append(website);
        } else if (website.startsWith("Attr")) {
            // Strips the AttrYes, AttrNo or Attr marker and keeps the rest, so "Attrsrc" becomes
            // "src". The longer markers go first; removing "Attr" first would leave "Yes" or "No"
            // behind.
            website = website.replace("AttrYes","").replace("AttrNo","").replace("Attr","");
            return buffer.append(website).toString();
        } else {
            // Any other piece is treated as a tag name, e.g. "li" becomes "tag.li".
            buffer.append("tag.").append(website);
            return buffer.toString();
        }
        return buffer.toString();
    }


    /**
     * Fills this object from a WebSourceFangYuan and returns whether the search-result rules were
     * parsed. A false return also comes from a POST search. Detail-page failures never affect the
     * result.
     */
    public boolean translateFangYuan(WebSourceFangYuan webSourceFangYuan) {
        // Defaults are applied first so the later blocks only override what the source provides;
        // reqType "get" and both charsets "utf-8" stay unless the search URL carries others.
        setCustom(true);
        setNeedSniff(true);
        setName(webSourceFangYuan.getTitle());
        setSerialNumber(webSourceFangYuan.getWeight());
        setReqType("get");
        setReqCharset("utf-8");
        setHtmlCharset("utf-8");
        setUserAgent("");
        setBaseUrl(webSourceFangYuan.getBaseUrl());
        // code mirrors the stored baseUrl, as in setCustomWebSourceSData.
        setCode(getBaseUrl());

        try {
            String[] ss = webSourceFangYuan.getSearchUrl().split(";");
            setSearchUrl(ss[0].replace("**", "{search}"));
            if (ss.length > 1) {
                String website = ss[1];
                // The method is stored before the check, so a "post" source keeps reqType "post"
                // in whatever case it was written.
                setReqType(website);
                if(website.toLowerCase().equals("post")) {
                    // Returning here skips the charset and all rule parsing, so the rule fields
                    // keep their prior values.
                    return false;
                }
            }
            if (ss.length > 2) {
                String website = ss[2];
                setReqCharset(website);
                setHtmlCharset(website);
            }

        } catch (Exception e) {
            // Any failure in this block, such as a null search URL, is only logged; parsing
            // continues with the defaults already set.
            e.printStackTrace();
        }

        boolean need = true;
        try {
            // searchFind has the form "list;title;link", with "&&" joining chained selectors that
            // replaceStr then splits on "@".
            String url = webSourceFangYuan.getSearchFind().replace("&&", "@");
            String[] ss = url.split(";");

            setRuleResultList(replaceStr(ss[0]));
            // Index 2 is read before index 1, so with only two parts the list rule is set, this
            // line throws, the title keeps its previous value and the method returns false.
            setRuleResultLink(replaceStr(ss[2]));
            setResultLinkPrefix("");
            setRuleResultTitle(replaceStr(ss[1]));
            need = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Only this block decides the return value.
            need = false;
        }

        try {
            // A single "@" first becomes "^" so it can split part 2 into channel groups and
            // episode list; only then does "&&" become the chain separator "@". Example:
            // "!cover;,intro;,tabs@li;Text;href" yields cover "id.cover", intro "class.intro",
            // groups "class.tabs", episode list "tag.li", title "text" and link "href".
            String url = webSourceFangYuan.getChapterFind().replace("@", "^").replace("&&", "@");
            String[] ss = url.split(";");

            setRuleDetailCover(replaceStr(ss[0]));
            setRuleDetailCoverPrefix("");
            setRuleDetailIntro(replaceStr(ss[1]));

            // Without the marker there are no channel groups and the whole part is the
            // episode-list rule; a "^" in any other part reaches replaceStr unchanged.
            if (ss[2].contains("^")) {
                String[] ss1 = ss[2].split("\\^");
                setRuleChannelGroups(replaceStr(ss1[0]));
                setRuleEpListM3u8(replaceStr(ss1[1]));
            } else {
                setRuleChannelGroups("");
                setRuleEpListM3u8(replaceStr(ss[2]));
            }
            setRuleEpTitle(replaceStr(ss[3]));
            setRuleEpLink(replaceStr(ss[4]));
            setRuleEpLinkPrefix("");
        } catch (Exception e) {
            // On any failure, including fewer than five parts or a "^" with nothing after it,
            // every detail and episode rule is cleared, so no half-parsed set remains.
            e.printStackTrace();
            setRuleDetailCover("");
            setRuleDetailCoverPrefix("");
            setRuleDetailIntro("");
            setRuleChannelGroups("");
            setRuleEpListM3u8("");
            setRuleEpTitle("");
            setRuleEpLink("");
            setRuleEpLinkPrefix("");
        }
        return need;
    }

    // Builds a shareable "titav2://" link: the JSON is encoded, gzipped, Base64-encoded and encoded again.
    public String toCustomJson() {
        // The JSON is assembled by hand. Each string value goes through UrlUtils.encode before
        // quoting, and serialNumber is written as a quoted number. code, version, showFrom, the
        // sniff and disable flags, sortTime, doubleCheckM3u8Link and the area, type, time, share,
        // download and JSON-list fields are not exported.
        StringBuilder builder = new StringBuilder();
        builder.append("{\"").append("name\": ").append("\"").append(UrlUtils.encode(getName())).append("\",");
        builder.append("\"").append("serialNumber\": ").append("\"").append(getSerialNumber()).append("\",");
        builder.append("\"").append("reqType\": ").append("\"").append(UrlUtils.encode(getReqType())).append("\",");
        builder.append("\"").append("reqCharset\": ").append("\"").append(UrlUtils.encode(getReqCharset())).append("\",");
        builder.append("\"").append("htmlCharset\": ").append("\"").append(UrlUtils.encode(getHtmlCharset())).append("\",");
        builder.append("\"").append("userAgent\": ").append("\"").append(UrlUtils.encode(getUserAgent())).append("\",");
        builder.append("\"").append("baseUrl\": ").append("\"").append(UrlUtils.encode(getBaseUrl())).append("\",");
        builder.append("\"").append("searchUrl\": ").append("\"").append(UrlUtils.encode(getSearchUrl())).append("\",");

        builder.append("\"").append("searchPostData\": ").append("\"").append(UrlUtils.encode(getSearchPostData())).append("\",");

        builder.append("\"").append("ruleResultList\": ").append("\"").append(UrlUtils.encode(getRuleResultList())).append("\",");
        builder.append("\"").append("ruleResultLink\": ").append("\"").append(UrlUtils.encode(getRuleResultLink())).append("\",");
        builder.append("\"").append("resultLinkPrefix\": ").append("\"").append(UrlUtils.encode(getResultLinkPrefix())).append("\",");
        builder.append("\"").append("ruleResultTitle\": ").append("\"").append(UrlUtils.encode(getRuleResultTitle())).append("\",");

        builder.append("\"").append("ruleDetailCover\": ").append("\"").append(UrlUtils.encode(getRuleDetailCover())).append("\",");
        builder.append("\"").append("ruleDetailCoverPrefix\": ").append("\"").append(UrlUtils.encode(getRuleDetailCoverPrefix())).append("\",");
        builder.append("\"").append("ruleDetailIntro\": ").append("\"").append(UrlUtils.encode(getRuleDetailIntro())).append("\",");
        builder.append("\"").append("ruleChannelGroups\": ").append("\"").append(UrlUtils.encode(getRuleChannelGroups())).append("\",");
        builder.append("\"").append("ruleEpListM3u8\": ").append("\"").append(UrlUtils.encode(getRuleEpListM3u8())).append("\",");
        builder.append("\"").append("ruleEpTitle\": ").append("\"").append(UrlUtils.encode(getRuleEpTitle())).append("\",");

        builder.append("\"").append("ruleEpLink\": ").append("\"").append(UrlUtils.encode(getRuleEpLink())).append("\",");
        // The last entry has no trailing comma, so the object closes as valid JSON.
        builder.append("\"").append("ruleEpLinkPrefix\": ").append("\"").append(UrlUtils.encode(getRuleEpLinkPrefix())).append("\"");
        builder.append("}");

        String encodeString = SKUtils.encode(builder.toString());
        StringBuilder hostBuilder = new StringBuilder();
        // Ten random characters follow the scheme, ahead of the payload.
        hostBuilder.append("titav2://").append(SKUtils.randomString(10));
        // If SKUtils.encode returns "", the link is just the scheme and random prefix.
        if (encodeString != null && encodeString.length() != 0) {
            ByteArrayOutputStream outputStream = null;
            String compressed;
            try {
                outputStream = new ByteArrayOutputStream();
                GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
                // getBytes uses the platform default charset.
                gzipStream.write(encodeString.getBytes());
                // The gzip stream must be closed before toByteArray so its trailer is written;
                // reading earlier gives incomplete data.
                gzipStream.close();
                compressed = Base64Encoder.encode(outputStream.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException the payload becomes "", which is still passed to encodeLink.
                compressed = "";
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            encodeString = SKUtils.encodeLink(compressed);
        }
        hostBuilder.append(encodeString);
        return hostBuilder.toString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor below.
     */
    public static final Parcelable.Creator<WebSourceData> CREATOR = new Parcelable.Creator<WebSourceData>() {
        @Override
        public WebSourceData createFromParcel(Parcel source) {
            return new WebSourceData(source);
        }

        @Override
        public WebSourceData[] newArray(int size) {
            return new WebSourceData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean as one byte
     * where non-zero means true. A new field must go at the same position in both methods, or
     * every later value is read from the wrong slot.
     */
    public WebSourceData(Parcel source) {
        this.name = source.readString();
        this.code = source.readString();
        this.version = source.readInt();
        this.serialNumber = source.readInt();
        this.isCustom = source.readByte() != 0;
        this.showFrom = source.readString();
        this.needSniff = source.readByte() != 0;
        this.reqType = source.readString();
        this.reqCharset = source.readString();
        this.htmlCharset = source.readString();
        this.userAgent = source.readString();
        this.baseUrl = source.readString();
        this.searchUrl = source.readString();
        this.searchPostData = source.readString();
        this.ruleResultList = source.readString();
        this.ruleResultLink = source.readString();
        this.resultLinkPrefix = source.readString();
        this.ruleResultTitle = source.readString();
        this.ruleResultArea = source.readString();
        this.ruleResultType = source.readString();
        this.ruleResultTime = source.readString();
        this.ruleEpListShare = source.readString();
        this.ruleEpDownList = source.readString();
        this.newNameJson = source.readString();
        this.newLinkJson = source.readString();
        this.blockTypeJson = source.readString();
        this.isDisable = source.readByte() != 0;
        this.ruleDetailCover = source.readString();
        this.ruleDetailCoverPrefix = source.readString();
        this.ruleDetailIntro = source.readString();
        this.ruleEpListM3u8 = source.readString();
        // doubleCheckM3u8Link sits between ruleEpListM3u8 and ruleEpTitle here and in
        // writeToParcel, not beside the other flags.
        this.doubleCheckM3u8Link = source.readByte() != 0;
        this.ruleEpTitle = source.readString();
        this.ruleEpLink = source.readString();
        this.ruleEpLinkPrefix = source.readString();
        this.ruleChannelGroups = source.readString();
        this.sortTime = source.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and reads back as null, replacing the "" default on the
        // receiving side.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeInt(this.version);
        dest.writeInt(this.serialNumber);
        dest.writeByte(this.isCustom ? (byte) 1 : (byte) 0);
        dest.writeString(this.showFrom);
        dest.writeByte(this.needSniff ? (byte) 1 : (byte) 0);
        dest.writeString(this.reqType);
        dest.writeString(this.reqCharset);
        dest.writeString(this.htmlCharset);
        dest.writeString(this.userAgent);
        dest.writeString(this.baseUrl);
        dest.writeString(this.searchUrl);
        dest.writeString(this.searchPostData);
        dest.writeString(this.ruleResultList);
        dest.writeString(this.ruleResultLink);
        dest.writeString(this.resultLinkPrefix);
        dest.writeString(this.ruleResultTitle);
        dest.writeString(this.ruleResultArea);
        dest.writeString(this.ruleResultType);
        dest.writeString(this.ruleResultTime);
        dest.writeString(this.ruleEpListShare);
        dest.writeString(this.ruleEpDownList);
        dest.writeString(this.newNameJson);
        dest.writeString(this.newLinkJson);
        dest.writeString(this.blockTypeJson);
        dest.writeByte(this.isDisable ? (byte) 1 : (byte) 0);
        dest.writeString(this.ruleDetailCover);
        dest.writeString(this.ruleDetailCoverPrefix);
        dest.writeString(this.ruleDetailIntro);
        dest.writeString(this.ruleEpListM3u8);
        dest.writeByte(this.doubleCheckM3u8Link ? (byte) 1 : (byte) 0);
        dest.writeString(this.ruleEpTitle);
        dest.writeString(this.ruleEpLink);
        dest.writeString(this.ruleEpLinkPrefix);
        dest.writeString(this.ruleChannelGroups);
        dest.writeLong(this.sortTime);
    }

    /**
     * The stored searchUrl is passed through SKUtils.decode and then DensityUtils.decode before
     * use. The plain getter returns the stored form unchanged.
     */
    public String getSearchUrlReal() {
        return DensityUtils.decode(SKUtils.decode(searchUrl));
    }
    public String getBaseUrlReal() {
        // Same two-step decoding as getSearchUrlReal, applied to baseUrl; the code field keeps the
        // undecoded value.
        return DensityUtils.decode(SKUtils.decode(baseUrl));
    }
    public String getRuleDetailCoverPrefixReal() {
        return DensityUtils.decode(SKUtils.decode(ruleDetailCoverPrefix));
    }
    public String getResultLinkPrefixReal() {
        return DensityUtils.decode(SKUtils.decode(resultLinkPrefix));
    }
    public String getRuleEpLinkPrefixReal() {
        return DensityUtils.decode(SKUtils.decode(ruleEpLinkPrefix));
    }
}
