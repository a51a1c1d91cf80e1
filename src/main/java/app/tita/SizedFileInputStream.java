/*
 * A FileInputStream whose available() returns the size given at construction, not the bytes
 * remaining.
 */
package app.tita;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SizedFileInputStream extends FileInputStream {
    public final long size;

    public SizedFileInputStream(FileSource fileSrc, File file, long size) throws FileNotFoundException {
        super(file);
        this.size = size;

    }

    @Override
    public int available() throws IOException {
        // A size above Integer.MAX_VALUE wraps when cast to int.
        return (int) size;
    }
}
