package app.tita;

import org.antlr.v4.runtime.atn.LexerActionType;
import org.antlr.v4.runtime.misc.MurmurHash;

/**
 * Implements the {@code channel} lexer action by setting the assigned
 * channel on the given context.
 *
 */
public final class LexerChannelAction implements LexerAction {
    public final int channel;

    /**
     * Constructs a new {@code channel} action with the specified channel value.
     * @param channel The channel value to assign.
     */
    public LexerChannelAction(int channel) {
        this.channel = channel;
    }

    /**
     * {@inheritDoc}
     * @return This method returns {@code false}.
     */
    @Override
    public boolean isPositionDependent() {
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This action is implemented by setting the context's channel to
     * this action's channel.</p>
     */
    @Override
    public void execute(SelectionContext context) {
        context.channel = channel;
    }

    @Override
    public int hashCode() {
        // The type local is unused; the hash mixes 0 and the channel, then finishes with a count
        // of 2.
        LexerActionType type = LexerActionType.CHANNEL;
        int hash = MurmurHash.update(MurmurHash.update(0, 0), channel);
        return MurmurHash.finish(hash, 2);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the channel, matching hashCode.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof LexerChannelAction)) {
            return false;
        }

        return channel == ((LexerChannelAction)obj).channel;
    }

    @Override
    public String toString() {
        return String.format("channel(%d)", channel);
    }
}
