/*
 * Scans byte buffers for one charset, feeding pairs of adjacent bytes into a StateMachine whose
 * confidence drives the probing state. handleData asks the ConstantIndexer for a code per byte and
 * stops early on a deciding code. The two-byte lastBytes window carries the final byte of one
 * buffer into the next call, so a pair that spans a buffer boundary is still fed. reset puts the
 * indexer cursor, state, state machine and window back to their starting values.
 */
package app.tita;

import java.util.Arrays;

import org.mozilla.universalchardet.prober.CharsetProber;
import org.mozilla.universalchardet.prober.CharsetProber.ProbingState;

public class CodingProber extends CharsetProber {
    public byte[] lastBytes;
    public StateMachine stateMachine;
    public ProbingState state;
    public ConstantIndexer distributionAnalyzer;
    /**
     * Shared by every instance; each prober wraps it in its own ConstantIndexer.
     */
    public static final BaseTable sharedTable = new AlgorithmTable();

    public CodingProber() {
        this.distributionAnalyzer = new ConstantIndexer(sharedTable);
        this.stateMachine = new StateMachine();
        this.lastBytes = new byte[2];
        reset();
    }

    @Override
    public void reset() {
        this.distributionAnalyzer.cursor = 0;
        this.state = ProbingState.DETECTING;
        this.stateMachine.reset();
        Arrays.fill(this.lastBytes, (byte) 0);
    }

    @Override
    public ProbingState getState() {
        return this.state;
    }

    @Override
    public float getConfidence() {
        return this.stateMachine.getConfidence();
    }

    @Override
    public String getCharSetName() {
        return TableHolder.charsetName;
    }

    @Override
    public ProbingState handleData(byte[] buf, int offset, int length) {
        // A lookup code of 1 stops with NOT_ME, 2 stops with FOUND_IT, and 0 feeds the pair ending
        // at buf[i]; other codes only advance i.
        int end = offset + length;
        int i = offset;
        while (i < end) {
            int indexerVal = this.distributionAnalyzer.lookup(buf[i]);
            if (indexerVal == 1) {
                this.state = ProbingState.NOT_ME;
                break;
            } else if (indexerVal == 2) {
                this.state = ProbingState.FOUND_IT;
                break;
            } else {
                if (indexerVal == 0) {
                    int codingStateIndex = this.distributionAnalyzer.lastValue;
                    // On the first byte of a call the previous byte lives in lastBytes[0], so the
                    // pair is assembled there instead of reading buf[offset - 1].
                    if (i == offset) {
                        this.lastBytes[1] = buf[offset];
                        this.stateMachine.feed(this.lastBytes, 0, codingStateIndex);
                    } else {
                        this.stateMachine.feed(buf, i - 1, codingStateIndex);
                    }
                }
                i++;
            }
        }
        // Kept for the next call's first pair.
        this.lastBytes[0] = buf[end - 1];
        // Promotes to FOUND_IT only when still detecting, the machine is active and confidence
        // exceeds 0.95.
        if (this.state == ProbingState.DETECTING && this.stateMachine.isActive()) {
            if (getConfidence() > 0.95f) {
                this.state = ProbingState.FOUND_IT;
            }
        }
        return this.state;
    }
}
