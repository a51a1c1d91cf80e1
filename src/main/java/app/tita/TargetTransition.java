/*
 * ANTLR transition that is epsilon and never matches an input symbol; it keeps a label and a
 * mutable nextState besides its target.
 */
package app.tita;

import org.antlr.v4.runtime.atn.Transition;

public final class TargetTransition extends Transition {
    public final int label;
    public BaseToken nextState;

    public TargetTransition(LoopToken targetState, int i, int i2, BaseToken state) {
        super(targetState);
        this.label = i2;
        this.nextState = state;
    }

    @Override
    public int getSerializationType() {
        return 3;
    }

    @Override
    public boolean matches(int i, int i2, int i3) {
        // As an epsilon transition it is followed without consuming input, so this returns false
        // for every symbol and range.
        return false;
    }

    @Override
    public boolean isEpsilon() {
        return true;
    }
}
