/*
 * An ANTLR ATN transition that matches a symbol exactly when the symbol lies in its interval set,
 * which also serves as its label and printed form.
 */
package app.tita;

import org.antlr.v4.runtime.atn.Transition;
import org.antlr.v4.runtime.misc.IntervalSet;

public class SetTransition extends Transition {
	public final IntervalSet set;

	public SetTransition(BaseToken p, IntervalSet set) {
		super(p);
		if ( set==null ) {
			// no set given: match only symbol 0
			set = new IntervalSet();
            set.add(0);
		}
		this.set = set;
	}

    @Override
    public IntervalSet label() { return set; }

	@Override
	public int getSerializationType() {
		return Transition.SET;
	}

	@Override
	public boolean matches(int symbol, int minVocabSymbol, int maxVocabSymbol) {
		// The vocabulary bounds are ignored, and only set membership counts.
		return set.contains(symbol);
	}

	@Override
	public String toString() {
		return set.toString();
	}
}
