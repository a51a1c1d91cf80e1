package so.tita.transfer.utils;

/**
 * One entry of a LAN transfer's file list: the file's name and length in bytes.
 */
public class FileDesc {
    public String name;
    public long length;

    public FileDesc(String name, long length) {
        this.name = name;
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public long getLength() {
        return length;
    }
}
