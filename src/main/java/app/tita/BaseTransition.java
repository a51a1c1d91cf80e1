/*
 * Abstract base for ANTLR transitions that forwards a BaseToken target to Transition.
 */
package app.tita;

import org.antlr.v4.runtime.atn.Transition;

public abstract class BaseTransition extends Transition {
    public BaseTransition(BaseToken target) {
        super(target);
    }
}
