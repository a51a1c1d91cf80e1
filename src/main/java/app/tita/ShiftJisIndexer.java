/*
 * Maps a two-byte Shift_JIS character at off to a linear index, or to -1 when the lead byte is
 * outside 0x81–0x9F and 0xE0–0xEF.
 */
package app.tita;

public class ShiftJisIndexer extends CharIndexer {
    @Override
    public int charIndex(byte[] dta, int off) {
        int b0 = (dta[off] & 0xFF);
        if (b0 >= 0x81 && b0 <= 0x9F) {
            b0 -= 0x81;
        } else if (b0 >= 0xE0 && b0 <= 0xEF) {
            b0 = b0 - 0xE0 + 0x1F;
        } else {
            return -1;
        }

        int b1 = (dta[off + 1] & 0xFF);
        int index = b1 - 0x40 + b0 * 188;
        // For example, bytes 0x81 0x80 give 0x80-0x40=64, minus one, which is 63.
        if (b1 >= 0x80) index--;

        return index;
    }
}
