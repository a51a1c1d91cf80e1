/*
 * Pairs a lexer action with an integer level, so equals and hashCode tell apart actions that
 * differ only in level, while running one does exactly what the inner action does.
 */
package app.tita;

import org.antlr.v4.runtime.misc.MurmurHash;

/**
 * Wraps another LexerAction with a level. Execution is passed straight to the delegate, and the
 * wrapper always reports itself position dependent.
 */
public final class ConditionWrapper implements LexerAction {
    public final int level;
    public final LexerAction delegate;

    public ConditionWrapper(int level, LexerAction delegate) {
        this.level = level;
        this.delegate = delegate;
    }

    @Override
    public void execute(SelectionContext ctx) {
        delegate.execute(ctx);
    }

    @Override
    public boolean isPositionDependent() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConditionWrapper)) {
            return false;
        }
        ConditionWrapper wrapper = (ConditionWrapper) obj;
        // Equal only when both level and delegate match; a null delegate here would throw.
        return (this.level == wrapper.level) && this.delegate.equals(wrapper.delegate);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = MurmurHash.update(result, this.level);
        result = MurmurHash.update(result, this.delegate);
        // The finish count 2 matches the two update calls, and both fields feed the hash, which
        // keeps it consistent with equals.
        return MurmurHash.finish(result, 2);
    }
}
