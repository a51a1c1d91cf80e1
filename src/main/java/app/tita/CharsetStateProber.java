/*
 * Detects one fixed charset by running each byte through a state machine built on a model shared
 * by all instances. When a character completes, its bytes go to a sequence model and a
 * distribution indexer, and the confidence is the larger of their two scores. State 2 reports a
 * match, state 1 a mismatch. Otherwise a match is declared once over 100 characters are seen with
 * confidence above 0.95. lastBytes carries the previous buffer's final byte into the next call,
 * and reset clears all four parts.
 */
package app.tita;

import java.util.Arrays;

import org.mozilla.universalchardet.prober.CharsetProber;

public class CharsetStateProber extends CharsetProber {
    /**
     * Static, so every prober's state machine reads the same model object.
     */
    public static final ParseNode sharedModel = new DefaultParseNode();
    public CharsetProber.ProbingState state; //  探测状态
    public ByteStateMachine stateMachine; //实现字符流解析
    public CharOffsetDecoder sequenceModel;
    public ShiftJisIndexer distribution;
    /**
     * Index 0 holds the last byte of the previous buffer and index 1 the first byte of the current
     * one, which together rebuild a character split across two calls.
     */
    public byte[] lastBytes = new byte[2]; //上个字节码

    public CharsetStateProber() {
        stateMachine = new ByteStateMachine(sharedModel);
        sequenceModel = new CharOffsetDecoder();
        distribution = new ShiftJisIndexer();
        reset();
    }

    @Override
    public void reset() {
        stateMachine.currentState = 0;
        state = CharsetProber.ProbingState.DETECTING;
        sequenceModel.reset();
        distribution.reset();
        Arrays.fill(lastBytes, (byte) 0);
    }

    @Override
    public CharsetProber.ProbingState getState() {
        return state;
    }

    @Override
    public float getConfidence() {
        float d = sequenceModel.getConfidence();
        float e = distribution.getConfidence();
        return Math.max(d, e);
    }

    @Override
    public String getCharsetName() {
        return Mode.CHARSET_NAME;
    }

    @Override
    public CharsetProber.ProbingState handleData(byte[] buf, int offset, int length) {
        int maxPos = offset + length;
        for (int i = offset; i < maxPos; i++) {
            //通过状态机判别字符类型
            int codingState = stateMachine.nextState(buf[i]);

            if (codingState == 2) {  //its me
                state = CharsetProber.ProbingState.FOUND_IT;
                break;
            } else if (codingState == 1) {  //error
                state = CharsetProber.ProbingState.NOT_ME;
                break;
            } else if (codingState == 0) { //一个字符解析完毕,进行上下文及分布分析处理
                //获取状态机目前解析到的多字节字符的字节数
                int charLen = stateMachine.currentCharLen;
                if (i == offset) {
                    //首个字节,从lastBytes中获取该字符其它字节
                    lastBytes[1] = buf[offset];
                    // If charLen is 2 the start is 0, covering the carried byte and buf[offset];
                    // if charLen is 1 the start is 1, covering buf[offset] alone.
                    sequenceModel.handleChar(lastBytes, 2 - charLen, charLen);
                    distribution.handleChar(lastBytes, 0, charLen);
                } else {
                    // Start is i + 1 - charLen, so with i = 5 and charLen = 2 the model reads
                    // bytes 4 and 5.
                    sequenceModel.handleChar(buf, i + 1 - charLen, charLen);
                    distribution.handleChar(buf, i - 1, charLen);
                }
            }
        }

        // Saved after the loop, including when it stopped early, so the next call can rebuild a
        // split character.
        lastBytes[0] = buf[maxPos - 1];
        if (state == CharsetProber.ProbingState.DETECTING) {
            // Only reached while still detecting, so an earlier match or mismatch is never
            // overwritten.
            if (sequenceModel.totalChars > 100 &&
                    getConfidence() > 0.95f) {
                state = CharsetProber.ProbingState.FOUND_IT;
            }
        }

        return state;
    }
}
