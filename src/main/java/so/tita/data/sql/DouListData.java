/*
 * Holds one list entry (title, cover, two links, description, id, focus count and timestamp) as a
 * LitePal-mapped row that can also pass between Android components as a Parcelable. Parceling runs
 * through writeToParcel, which writes the seven strings and then the long in a fixed order. The
 * entry comes back through CREATOR into the Parcel constructor, which reads them in that same
 * order. String fields start empty, but the Parcel path can replace them with null if null was
 * written.
 */
package so.tita.data.sql;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class DouListData extends LitePalSupport implements Parcelable {
    public String title = "";//豆列标题
    public String cover = "";//封面地址
    public String link = "";//pc地址
    public String linkMobile = "";//手机地址
    public String desc = "";//描述信息
    public String doubanId = "";//id
    public String focusNum = "";//关注数
    public long timestamp;//时间戳

    //构造方法
    public DouListData() {
    }

    //接收序列化数据
    public DouListData(Parcel in) {
        // Reads must mirror writeToParcel exactly: title first, then cover, link, linkMobile,
        // desc, doubanId, focusNum, and the long last. Reading cover before title would swap the
        // two with no error, since both are strings.
        title = in.readString();
        cover = in.readString();
        link = in.readString();
        linkMobile = in.readString();
        desc = in.readString();
        doubanId = in.readString();
        focusNum = in.readString();
        timestamp = in.readLong();
    }

    //创建序列化对象
    public static final Creator<DouListData> CREATOR = new Creator<DouListData>() {
        @Override
        public DouListData createFromParcel(Parcel in) {
            // Unwrapping goes through the Parcel constructor, so the field order lives in two
            // places: that constructor and writeToParcel.
            return new DouListData(in);
        }

        @Override
        public DouListData[] newArray(int size) {
            return new DouListData[size];
        }
    };

    //不进行特殊描述 返回常量
    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are flattened; only strings and a
        // long are written.
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getDoubanId() {
        return doubanId;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public String getLink() {
        return link;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDoubanId(String doubanId) {
        this.doubanId = doubanId;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    /**
     * Unlike the other setters this returns the same object, so creating and stamping an entry can
     * be chained in one expression.
     */
    public DouListData setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //序列化
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is unused. A null field is written as null and read back as null, not
        // as the empty-string default.
        parcel.writeString(title);
        parcel.writeString(cover);
        parcel.writeString(link);
        parcel.writeString(linkMobile);
        parcel.writeString(desc);
        parcel.writeString(doubanId);
        parcel.writeString(focusNum);
        parcel.writeLong(timestamp);
    }
}
