/*
 * Charset prober that counts words ending in two sets of high bytes, marked plain and special, and
 * picks between two modes by the gap between those counts, falling back to the confidences of two
 * wrapped probers. handleData updates the counters from a two-byte history, and getCharSetName
 * reads them. Both wrapped probers must be assigned before use, since getState dereferences them.
 */
package app.tita;

import org.mozilla.universalchardet.prober.CharsetProber;
import org.mozilla.universalchardet.prober.CharsetProber.ProbingState;

public class WordBoundaryProber extends CharsetProber {

    public CharsetProber primary;
    public CharsetProber secondary = null;

    public byte prevByte, lastByte;

    public int plainWordCount;  // 普通边界数
    public int specialWordCount; //特殊边界

    public WordBoundaryProber() {
        primary = null;
        reset();
    }

    @Override
    public void reset() {
        specialWordCount = 0;
        plainWordCount = 0;
        // Starting the history as spaces makes a leading word count as if it came after a space.
        prevByte = ' ';
        lastByte = ' ';
    }

    @Override
    public ProbingState getState() {
        if (secondary.getState() == ProbingState.NOT_ME && primary.getState() == ProbingState.NOT_ME) {
            return ProbingState.NOT_ME;
        } else {
            return ProbingState.DETECTING;
        }
    }

    @Override
    public float getConfidence() {
        return 0.0f;
    }

 //普通边界 0xeb-235，0xee-238，0xf0-240，0xf4-244
    // 特殊边界 0xea-234，0xed-237，0xef-239，0xf3-243，0xf5-245
    public static boolean isSpecialByte(byte b) {
        int value = b & 0xFF;
        return value == 0xea || value == 0xed || value == 0xef || value == 0xf3 || value == 0xf5;
    }

    @Override
    public String getCharSetName() {
        int diff = specialWordCount - plainWordCount;
        if (diff >= 5) {
            return Mode.FIRST;
        }
        if (diff <= -5) {
            return Mode.SECOND;
        }
        float secondBuff = (secondary.getConfidence() - primary.getConfidence());
        if (secondBuff > 0.01f) {
            return Mode.FIRST;
        }
        if (secondBuff < -0.01f) {
            return Mode.SECOND;
        }
        // Example: special 3 and plain 1 give diff 2; with confidences within 0.01 of each other
        // the result is FIRST.
        if (diff < 0) {
            return Mode.SECOND;
        }
        return Mode.FIRST;
    }

    @Override
    public ProbingState handleData(byte[] buf, int offset, int length) {
        if (getState() == ProbingState.NOT_ME) {
            return ProbingState.NOT_ME;
        }
        for (int i = offset; i < (offset + length); i++) {
            byte b = buf[i];
            if (b == ' ') {
                // lastByte is the byte just before this space, and prevByte not being a space
                // means that word has two or more bytes. Example: 'x', 0xea, then a space adds one
                // special.
                if (prevByte != ' ') {
                    if (isSpecialByte(lastByte)) {
                        specialWordCount++;
                    } else {
                        switch (lastByte & 0xff) {
                            case 0xeb:
                            case 0xee:
                            case 0xf0:
                            case 0xf4:
                                plainWordCount++;
                                break;
                        }
                    }
                }
            } else {
                // A special byte that starts a word and is followed by another byte adds to the
                // plain count.
                if (prevByte == ' ' && isSpecialByte(lastByte)) {
                    if (b != ' ') {
                        plainWordCount++;
                    }
                }
            }
            prevByte = lastByte;
            lastByte = b;
        }
        return ProbingState.DETECTING;
    }
}
