/*
 * The fields are public and also have accessors, except that childList has no setter.
 */
package so.tita.data.bean;

import com.arialyy.aria.core.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of finished downloads: its path and name, and the downloads in it.
 */
public class MyDownData {
    public String dirName;
    public String dirPath;
    /**
     * Set only by its own setter and never derived from childList here, so the code that fills the
     * list also has to keep this count.
     */
    public int childFilesCount;
    /**
     * Starts empty; getChildList returns this same list, so callers add downloads to it in place.
     */
    public List<DownloadEntity> childList = new ArrayList<>();

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public int getChildFilesCount() {
        return childFilesCount;
    }

    public void setChildFilesCount(int childFilesCount) {
        this.childFilesCount = childFilesCount;
    }

    public List<DownloadEntity> getChildList() {
        return childList;
    }
}
