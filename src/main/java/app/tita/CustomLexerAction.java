/*
 * Identifies a custom lexer action by its rule index and action index. Equality and hashing use
 * only those two values, and the hash also mixes in the CUSTOM action type.
 */
package app.tita;

import org.antlr.v4.runtime.atn.LexerActionType;
import org.antlr.v4.runtime.misc.MurmurHash;

public final class CustomLexerAction
        implements LexerAction {
    public final int actionIndex;
    public final int ruleIndex;

    public CustomLexerAction(int ruleIndex, int actionIndex) {
        this.ruleIndex = ruleIndex;
        this.actionIndex = actionIndex;
    }

    @Override
    public int hashCode() {
        int n = 0;
        n = MurmurHash.update(n, LexerActionType.CUSTOM.ordinal());
        n = MurmurHash.update(n, this.ruleIndex);
        n = MurmurHash.update(n, this.actionIndex);
        // The count of 3 matches the three values mixed in above.
        return MurmurHash.finish(n, 3);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof CustomLexerAction)) {
            return false;
        }
        CustomLexerAction customLexerAction = (CustomLexerAction) object;
        // Two instances are equal when both indices match, which agrees with hashCode using the
        // same two values.
        return this.actionIndex == customLexerAction.actionIndex && this.ruleIndex == customLexerAction.ruleIndex;
    }

    @Override
    public boolean isPositionDependent() {
        // Always reports itself as position dependent.
        return true;
    }

    @Override
    public void execute(SelectionContext selectionContext) {
        // Does nothing for a non-null context. A null context makes throw null raise a
        // NullPointerException.
        if (selectionContext != null) {
            return;
        }
        throw null;
    }
}
