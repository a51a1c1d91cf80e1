/*
 * ANTLR ATN transition that matches exactly one symbol value and ignores the vocabulary bounds
 * passed to matches. Its label is a one-element IntervalSet, and its text form is the bare number.
 */
package app.tita;

import org.antlr.v4.runtime.atn.Transition;
import org.antlr.v4.runtime.misc.IntervalSet;

public final class SingleValueTransition extends Transition {

    public final int value;

    public SingleValueTransition(BaseToken nodeType, int i) {
        super(nodeType);
        value = i;
    }

    @Override
    public boolean matches(int symbol, int minSymbol, int maxSymbol) {
        return value == symbol;
    }

    @Override
    public IntervalSet label() {
        IntervalSet set = new IntervalSet();
        set.add(value);
        return set;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public int getSerializationType() {
        // 5 equals ANTLR's Transition.ATOM code for single-symbol transitions.
        return 5;
    }
}
