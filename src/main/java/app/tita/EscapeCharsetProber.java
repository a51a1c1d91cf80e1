/*
 * Feeds bytes through a state machine built from a shared static table and reports whether the
 * input fits one charset. A lookup result of 1 rejects the input and 2 accepts it at once. Each
 * return to state 0 after a multi-byte character raises matchCount, which drives the confidence.
 * The cursor, count and state persist across calls, and reset clears them; the constructor calls
 * reset.
 */
package app.tita;

import org.mozilla.universalchardet.prober.CharsetProber;

public class EscapeCharsetProber extends CharsetProber {

	public static final BaseTable STATE_MODEL = new DecoderTables();
	public ConstantIndexer codingState;
	public ProbingState state;
	public int matchCount = 0;

	public EscapeCharsetProber() {
		codingState = new ConstantIndexer(STATE_MODEL);
		reset();
	}

	@Override
	public void reset() {
		codingState.cursor = 0;
		matchCount = 0;
		state = ProbingState.DETECTING;
	}

	@Override
	public ProbingState getState() {
		return state;
	}

	@Override
	public float getConfidence() {
		// For example, 0 matches give 0.01, 3 give 1 - 0.99 × 0.125 ≈ 0.876, 5 give 1 - 0.99/32 ≈
		// 0.969, and more than 5 give 0.99 flat.
		float confidence = 0.0f;
		if(matchCount > 5) {
			confidence = 0.99f;
		}
		else {
			// halve the doubt for every match seen
			confidence = 0.99f;

			for(int j = 0; j < matchCount; ++j)
				confidence *= 0.5f;

			confidence = 1.0f - confidence;
		}

		return confidence;
	}

	@Override
	public String getCharSetName() {
		return TableHolder.CHARSET_NAME;
	}

	@Override
	public ProbingState handleData(byte[] buf, int offset, int length) {
		int i;
		for(i = offset; i < offset + length; ++i) {
			final int coeff = codingState.lookup(buf[i]);
			// 1: error state
			if(coeff == 1) {
				state = ProbingState.NOT_ME;
				break;
			}
			// 2: sequence recognized
			if(coeff == 2) {
				state = ProbingState.FOUND_IT;
				break;
			}
			// 0: start state, count multi-byte characters
			if(coeff == 0 && codingState.lastValue >= 2) {
				++matchCount;
			}
		}

		if(state == ProbingState.DETECTING) {
			// The 0.95 threshold is first passed at 5 matches, since 4 give only about 0.938.
			if(getConfidence() > 0.95f)
				state = ProbingState.FOUND_IT;
		}

		return state;
	}
}
