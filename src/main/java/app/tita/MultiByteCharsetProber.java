/*
 * Multi-byte charset prober that runs bytes through a state-machine analyzer and feeds each
 * completed character to two statistical analyzers. A certain or invalid sequence ends the scan at
 * once. Otherwise the prober reports found when more than 100 characters give confidence above
 * 0.95.
 */
package app.tita;

import java.util.Arrays;

import org.mozilla.universalchardet.prober.CharsetProber;
import org.mozilla.universalchardet.prober.CharsetProber.ProbingState;

public class MultiByteCharsetProber extends CharsetProber {
    public CodingStateMachine codingSm = new CodingStateMachine();
    public CharLenDistribution charLenDist = new CharLenDistribution();
    public ConstantIndexer analyzer = new ConstantIndexer(CHARSET_NAME_HINT);
    public byte[] lastByte = new byte[2];
    public ProbingState state;
    public final static BaseTable CHARSET_NAME_HINT = new TableConfig();

    public MultiByteCharsetProber() {
        reset();
    }

    @Override
    public void reset() {
        // Clears the analyzers, the state and the carried bytes, so one prober can be reused for
        // new input.
        codingSm.reset();
        charLenDist.reset();
        analyzer.currentState = 0;
        state = ProbingState.DETECTING;
        Arrays.fill(lastByte, (byte) 0);
    }

    @Override
    public String getCharsetName() {
        return TableHolder.CHARSET_NAME;
    }

    @Override
    public ProbingState getState() {
        return state;
    }

    @Override
    public ProbingState handleData(byte[] buf, int offset, int length) {
        int maxPos = offset + length;
        for (int i = offset; i < maxPos; i++) {
            final int codingState = analyzer.lookup(buf[i]);

            // 0 marks a completed character, 1 an invalid sequence, 2 a certain match
            if (codingState == 0) {
                int charLen = analyzer.lastValue;
                // A character that completes on the chunk's first byte began in the previous
                // chunk. lastByte holds that earlier byte in slot 0 and the current byte in slot
                // 1, and is fed from index 0.
                if (i == offset) {
                    lastByte[1] = buf[offset];
                    charLenDist.feed(lastByte, 0, charLen);
                    codingSm.feed(lastByte, 0, charLen);
                } else {
                    // Otherwise the slice starts one byte back, at i - 1, inside this buffer.
                    charLenDist.feed(buf, i - 1, charLen);
                    codingSm.feed(buf, i - 1, charLen);
                }
            } else if (codingState == 2) {
                state = ProbingState.FOUND_IT;
                break;
            } else if (codingState == 1) {
                state = ProbingState.NOT_ME;
                break;
            }
        }
        // Kept for the first-byte case of the next call.
        lastByte[0] = buf[maxPos - 1];
        if (state == ProbingState.DETECTING) {
            if (charLenDist.numOfChars > 100 && getConfidence() > 0.95F) {
                state = ProbingState.FOUND_IT;
            }
        }
        return state;
    }

    @Override
    public float getConfidence() {
        // Taking the larger score lets either analyzer alone pass the 0.95 threshold.
        return Math.max(charLenDist.getConfidence(), codingSm.getConfidence());
    }
}
