package app.tita;

/**
 * Bytes of a class file being read; attributes are sliced out of data.
 */
public class ByteSource {
    public byte[] data;
}
