/*
 * Records one download-played entry (directory name, title and play timestamp) as a
 * LitePal-mapped, Serializable row that also implements DialogContract.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import app.tita.DialogContract;

public class DownPlayHistoryData extends LitePalSupport implements Serializable, DialogContract {

    //1.目录名
    public String dirName = "";

    //2.影视标题
    public String title = "";

    //3.播放时间戳
    public long timestamp;

    /**
     * The only constructor takes all three values. dirName comes before title, and both are
     * strings, so a swapped call still compiles and stores them in each other's place.
     */
    public DownPlayHistoryData(String dirName, String title, long timestamp) {
        this.dirName = dirName;
        this.title = title;
        this.timestamp = timestamp;
    }

    public String getDirName() {
        return dirName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
