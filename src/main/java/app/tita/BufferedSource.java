/*
 * Declares a buffered byte source that is also a NIO readable channel. It exposes its internal
 * Buffer, an InputStream view and a peek view, plus reads of fixed-width integers, byte arrays,
 * ByteStrings, strings and decimal or hexadecimal numbers. Implementations supply all reading,
 * because the interface holds no state or logic.
 */
package app.tita;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;
import okio.Options;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer getBuffer();

    InputStream inputStream();

    BufferedSource peek();


    byte readByte() throws IOException;

    void readFully(byte[] bytes) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;


    void require(long byteCount) throws IOException;

    /**
     * require returns nothing, so it can report a failure only through its declared IOException,
     * while request answers with its boolean.
     */
    boolean request(long byteCount) throws IOException;

    void skip(long byteCount) throws IOException;


    byte[] readByteArray() throws IOException;

    byte[] readByteArray(long byteCount) throws IOException;

    long readAll(Sink sink) throws IOException;

    ByteString readByteString() throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    String readString(Charset charset) throws IOException;

    String readUtf8() throws IOException;

    String readUtf8(long byteCount) throws IOException;


    long readDecimalLong() throws IOException;

    long readHexadecimalUnsignedLong() throws IOException;

    boolean exhausted() throws IOException;

    void readFully2(Buffer buffer, long byteCount) throws IOException;

    int select(Options options) throws IOException;
}
