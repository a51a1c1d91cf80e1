/*
 * A lexer action that enters a new mode while saving the current one. The execute method pushes
 * the context's mode onto the lexer's mode stack and then switches to this action's mode. Two
 * instances are equal exactly when their modes match.
 */
package app.tita;

import org.antlr.v4.runtime.atn.LexerActionType;
import org.antlr.v4.runtime.misc.MurmurHash;

public final class PushModeAction implements LexerAction {
    public final int mode;

    public PushModeAction(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void execute(SelectionContext context) {
        // Push the current mode, then switch to this action's mode
        int newMode = this.mode;
        context.lexer.pushMode(context.mode);
        context.mode = newMode;
    }

    @Override
    public boolean isPositionDependent() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PushModeAction)) {
            return false;
        }
        PushModeAction other = (PushModeAction) obj;
        return this.mode == other.mode;
    }

    @Override
    public int hashCode() {
        LexerActionType type = LexerActionType.PUSH_MODE;
        // The hash depends only on mode, which keeps it consistent with equals; finish receives 2
        // because exactly two values were mixed in.
        return MurmurHash.finish(MurmurHash.update(MurmurHash.update(0, 5), this.mode), 2);
    }

    @Override
    public String toString() {
        // For a mode of 3, this yields pushMode(3).
        return String.format("pushMode(%d)", new Object[]{Integer.valueOf(this.mode)});
    }
}
