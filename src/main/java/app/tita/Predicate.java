package app.tita;

import org.antlr.v4.runtime.atn.ATNConfigSet;

/**
 * The ATN configurations a prediction was made from.
 */
public class Predicate extends ATNConfigSet {
    public Predicate(boolean fullCtx) {
        super(fullCtx);
    }
}
