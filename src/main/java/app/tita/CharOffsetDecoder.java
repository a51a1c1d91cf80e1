/*
 * Maps a two-byte sequence that starts with 0x82 to an offset from 0x9F, or returns -1.
 */
package app.tita;

public class CharOffsetDecoder extends BaseDecoder {
    @Override
    public int getCharOffset(byte[] bytes, int index) {
        int skip = bytes[index] & 0xFF;
        if (skip != 0x82) {
            return -1;
        }
        int next = bytes[index + 1] & 0xFF;
        if (next < 0x9F || next > 0xF1) {
            return -1;
        }
        // For example, 0x82 followed by 0xA0 gives 1, and the result ranges from 0 to 82.
        return next - 0x9F;
    }
}
