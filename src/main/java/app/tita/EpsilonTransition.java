/*
 * Transition that consumes no input: it reports itself as epsilon and never matches any symbol.
 */
package app.tita;

import org.antlr.v4.runtime.atn.Transition;

public final class EpsilonTransition extends Transition {
    public final int precedence;

    public EpsilonTransition(BaseToken target) {
        super(target);
        // A precedence of -1 is used when the caller gives none.
        this.precedence = -1;
    }

    public EpsilonTransition(BaseToken target, int precedence) {
        super(target);
        this.precedence = precedence;
    }

    @Override
    public boolean isEpsilon() {
        return true;
    }


    // serialization type of an epsilon transition
    @Override
    public int getSerializationType() {
        return 1;
    }

    @Override
    public boolean matches(int symbol, int minVocabSymbol, int maxVocabSymbol) {
        // Returns false for every symbol and vocabulary range, so the transition is followed
        // without reading input.
        return false;
    }

    @Override
    public String toString() { return "epsilon"; }
}
