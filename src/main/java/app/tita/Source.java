/*
 * Read side of a byte stream: pulls bytes into a Buffer, exposes its Timeout and must be closed.
 */
package app.tita;

import java.io.Closeable;
import java.io.IOException;

import okio.Timeout;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();

    void close() throws IOException;
}
