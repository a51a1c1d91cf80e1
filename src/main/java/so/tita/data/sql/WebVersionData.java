/*
 * Describes one rule entry: its name, version, required app version, code, sort position, sniffing
 * flag, url, install status and sort time. It is stored through LitePal, can be passed between
 * Android components as a Parcelable, and sorts by serialNumber through compareTo. For equals and
 * hashCode, identity rests on code plus version only, so a hash set or list lookup treats two
 * records with the same code and version as the same entry.
 */
package so.tita.data.sql;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import so.tita.utils.SKUtils;
import app.tita.DialogContract;

public class WebVersionData extends LitePalSupport implements Serializable, Parcelable, Cloneable, DialogContract, Comparable<WebVersionData> {
    //规则名称
    public String name = "";
    //规则版本号version
    public int version = 0;
    //支持的APP版本
    public int needAppVersion = 0;
    //规则标识
    public String code = "";
    //排序序号
    public int serialNumber;
    //是否需要嗅探
    public boolean needSniff;
    //url
    public String url = "";
    //判断是否安装
    public String installStatus = "已添加";
    //排序时间
    public long sortTime = 0;

    /**
     * Keeps every field at its declared default.
     */
    public WebVersionData() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one place without the other shifts every later read and corrupts the
     * rebuilt object.
     */
    public WebVersionData(Parcel in) {
        name = in.readString();
        version = in.readInt();
        needAppVersion = in.readInt();
        code = in.readString();
        serialNumber = in.readInt();
        // needSniff travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        needSniff = in.readByte() != 0;
        url = in.readString();
        installStatus = in.readString();
        sortTime = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds each instance through the Parcel
     * constructor.
     */
    public static final Creator<WebVersionData> CREATOR = new Creator<WebVersionData>() {
        @Override
        public WebVersionData createFromParcel(Parcel in) {
            return new WebVersionData(in);
        }

        @Override
        public WebVersionData[] newArray(int size) {
            return new WebVersionData[size];
        }
    };

    @Override
    public int compareTo(WebVersionData o) {
        // Orders by serialNumber ascending: for serial numbers 3 and 5 the result is -2, so the
        // entry numbered 3 sorts first.
        return this.serialNumber - o.getSerialNumber();
    }

    @Override
    public boolean equals(Object source) {
        if (source instanceof WebVersionData) {
            WebVersionData obj = (WebVersionData) source;
            // Equality depends only on code and version; name, url and the other fields are
            // ignored. hashCode uses the same two fields.
            return this.code.equals(obj.code) && this.version == obj.version;
        } else {
            return super.equals(source);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by combining only code and version; a null code counts as 0, so two
        // records with the same code and versions 1 and 2 get hash codes that differ by 1.
        return 31 * (code == null ? 0 : code.hashCode()) + version;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(version);
        dest.writeInt(needAppVersion);
        dest.writeString(code);
        dest.writeInt(serialNumber);
        dest.writeByte((byte) (needSniff ? 1 : 0));
        dest.writeString(url);
        dest.writeString(installStatus);
        dest.writeLong(sortTime);
    }

    //一次性更新规则信息
    public void updateWebVersionData(String name, int version, int needAppVersion, String code, int serialNumber, String url, String installStatus, boolean needSniff) {
        // Sets eight fields in one call; sortTime is not among the parameters, so it keeps its
        // current value.
        this.name = name;
        this.version = version;
        this.needAppVersion = needAppVersion;
        this.code = code;
        this.serialNumber = serialNumber;
        this.url = url;
        this.installStatus = installStatus;
        this.needSniff = needSniff;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getNeedAppVersion() {
        return needAppVersion;
    }

    public void setNeedAppVersion(int needAppVersion) {
        this.needAppVersion = needAppVersion;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isNeedSniff() {
        return needSniff;
    }

    public void setNeedSniff(boolean needSniff) {
        this.needSniff = needSniff;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlReal() {
        // Returns url passed through SKUtils.decode; the url field itself is not reassigned, so
        // getUrl still returns the stored form.
        return SKUtils.decode(url);
    }

    /**
     * A new instance reports "已添加", the declared default; the Parcel constructor overwrites it
     * with whatever value was written.
     */
    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }
}
