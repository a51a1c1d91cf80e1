/*
 * Charset prober that feeds each byte to a ByteStateMachine built on the shared stateModel. Result
 * 1 ends probing with NOT_ME, 2 ends it with FOUND_IT, and 0 hands the just-completed character to
 * the ConfidenceAnalyzer. lastBytes carries the last byte of the previous chunk, so a character
 * split across two handleData calls can still be analysed. After the loop, a still-detecting
 * prober turns FOUND_IT once the analyzer has enough data and confidence exceeds 0.95. reset
 * clears all of this state, and the constructor calls it.
 */
package app.tita;

import java.util.Arrays;

import org.mozilla.universalchardet.prober.CharsetProber;

public class EscapeSequenceProber extends CharsetProber {

    public ConfidenceAnalyzer stateMachine;

    public ProbingState state;

    public ByteStateMachine distributionAnalyzer;

    public byte[] lastBytes;

    public EscapeSequenceProber() {
        distributionAnalyzer = new ByteStateMachine(stateModel);
        stateMachine = new ConfidenceAnalyzer();
        // Index 0 keeps the final byte of the previous chunk and index 1 receives the first byte
        // of the current one.
        lastBytes = new byte[2];
        reset();
    }

    @Override
    public void reset() {
        distributionAnalyzer.currentState = 0;
        state = ProbingState.DETECTING;
        stateMachine.reset();
        Arrays.fill(lastBytes, (byte) 0);
    }

    @Override
    public String getCharSetName() {
        return Mode.CHARSET_NAME;
    }

    @Override
    public ProbingState getState() {
        return state;
    }

    @Override
    public ProbingState handleData(byte[] handlerBuf, int offset, int length) {
        int end = offset + length;
        for (int i = offset; i < end; ) {
            // 1 rejects the charset, 2 confirms it, 0 completes a character
            int mapResult = distributionAnalyzer.lookup(handlerBuf[i]);

            if (mapResult == 1) {
                state = ProbingState.NOT_ME;
                break;
            } else if (mapResult == 2) {
                state = ProbingState.FOUND_IT;
                break;
            } else if (mapResult == 0) {
                int cpf = distributionAnalyzer.charLength;
                // A character that completes on the chunk's first byte began in the previous
                // chunk, so it is rebuilt from lastBytes[0] and this byte.
                if (i == offset) {
                    lastBytes[1] = handlerBuf[offset];

                    stateMachine.analyze(lastBytes, 0, cpf);
                } else {
                    // The character is analysed from one byte before the completing byte, for
                    // charLength bytes.
                    stateMachine.analyze(handlerBuf, i - 1, cpf);
                }
            }
            i++;
        }
        // Stored even after an early break, so the next call can join a split character.
        lastBytes[0] = handlerBuf[end - 1];
        if (state == ProbingState.DETECTING) {
            if (stateMachine.hasEnoughData() && getConfidence() > 0.95F) {
                state = ProbingState.FOUND_IT;
            }
        }

        return state;
    }

    @Override
    public float getConfidence() {
        return stateMachine.getConfidence();
    }

    public static final ParseNode stateModel = new CharsetParseNode();
}
