/*
 * A lexer action that sets the selection context's mode to a fixed value when executed. Two such
 * actions are equal exactly when their modes match. The hash mixes the MODE action-type ordinal in
 * before the mode number.
 */
package app.tita;

import org.antlr.v4.runtime.atn.LexerActionType;
import org.antlr.v4.runtime.misc.MurmurHash;

public final class LexerModeAction implements LexerAction {
    public final int mode;

    public LexerModeAction(int mode) {
        this.mode = mode;
    }

    public void execute(SelectionContext context) {
        context.mode = mode;
    }

    /**
     * Reports no position dependence, since execute only writes the mode.
     */
    public boolean isPositionDependent() {
        return false;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LexerModeAction)) {
            return false;
        }
        return mode == ((LexerModeAction) obj).mode;
    }

    public int hashCode() {
        int hashCode = 0;
        hashCode = MurmurHash.update(hashCode, LexerActionType.MODE.ordinal());
        hashCode = MurmurHash.update(hashCode, mode);
        // The count of 2 matches the two update calls above.
        return MurmurHash.finish(hashCode, 2);
    }

    public String toString() {
        return String.format("mode(%d)", new Object[]{Integer.valueOf(mode)});
    }
}
