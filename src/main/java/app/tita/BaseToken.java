package app.tita;

import org.antlr.v4.runtime.atn.ATNState;

/**
 * A state of the ATN; each kind of state tells its type through getStateType.
 */
public abstract class BaseToken extends ATNState {
}
