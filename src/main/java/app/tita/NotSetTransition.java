/*
 * ANTLR transition matching any symbol inside the vocabulary range that is not in its set; it
 * reports serialization type 8 and prints as the set prefixed by ~.
 */
package app.tita;

import org.antlr.v4.runtime.misc.IntervalSet;

public final class NotSetTransition extends SetTransition {
    public NotSetTransition(BaseToken target, IntervalSet set) {
        super(target, set);
    }

    @Override
    public int getSerializationType() {
        return 8;
    }

    @Override
    public boolean matches(int symbol, int minVocabSymbol, int maxVocabSymbol) {
        // Example: range 1..10 with set {3}: symbol 4 matches, 3 fails the set test, 11 fails the
        // range test.
        return symbol >= minVocabSymbol && symbol <= maxVocabSymbol && !super.set.contains(symbol);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder().append('~');
        buf.append(super.toString());
        return buf.toString();
    }
}
