/*
 * A Descriptor configuration that also carries a gate flag and an optional HashedItemArray
 * context. Each copy constructor builds a new config from an existing one plus a new state and
 * keeps the source's node2. Once a config is gated, every config derived from it stays gated.
 * Equality and hashing take both extra fields into account along with the base fields.
 */
package app.tita;

import org.antlr.v4.runtime.misc.MurmurHash;

public class ParserStateConfig extends Descriptor {
    public final boolean isGated;
    public final HashedItemArray semanticContext;

    /**
     * Keeps the source's context and node2 but uses the given node as child instead of the
     * source's child.
     */
    public ParserStateConfig(ParserStateConfig config, BaseToken state, ChildNode node) {
        super(config, state, node, config.node2);
        this.semanticContext = config.semanticContext;
        this.isGated = computeIsGated(config, state);
    }

    public ParserStateConfig(ParserStateConfig config, BaseToken state) {
        super(config, state, config.child, config.node2);
        this.semanticContext = config.semanticContext;
        this.isGated = computeIsGated(config, state);
    }

    /**
     * Same as the two-argument copy, except the given context replaces the source's context.
     */
    public ParserStateConfig(ParserStateConfig config, BaseToken state, HashedItemArray semanticContext) {
        super(config, state, config.child, config.node2);
        this.semanticContext = semanticContext;
        this.isGated = computeIsGated(config, state);
    }

    /**
     * The flag is sticky: it is true if the source was already gated, or if the new state is a
     * SearchState whose found is set. For example, a gated source with any state gives true.
     */
    public static boolean computeIsGated(ParserStateConfig config, BaseToken state) {
        boolean z = config.isGated
                || ((state instanceof SearchState) && ((SearchState) state).found);
        return z;
    }

    /**
     * Root config: not gated, a null semanticContext, and SemanticContext.EMPTY.
     */
    public ParserStateConfig(BaseToken state, int i, ChildNode node) {
        // A root config has no source config to inherit a flag or context from, so it starts
        // ungated with no context.
        super(state, i, node, SemanticContext.EMPTY);
        this.isGated = false;
        this.semanticContext = null;
    }

    @Override
    public boolean isEqualTo(Descriptor other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParserStateConfig)) {
            return false;
        }
        ParserStateConfig config = (ParserStateConfig) other;
        if (this.isGated != config.isGated) {
            return false;
        }
        HashedItemArray ownContext = this.semanticContext;
        HashedItemArray otherContext = config.semanticContext;
        boolean z = true;
        // Null-safe comparison: two null contexts match, but one null and one non-null context do
        // not.
        if (ownContext != null ? !ownContext.equals(otherContext) : otherContext != null) {
            z = false;
        }
        if (!z || !super.isEqualTo(other)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes state number, index, child, node2, the flag as 0 or 1, and the context in that
        // order; finish receives 6, the number of update calls.
        int hash = MurmurHash.update(7, this.nodeType.stateNumber);
        hash = MurmurHash.update(hash, this.index);
        hash = MurmurHash.update(hash, this.child);
        hash = MurmurHash.update(hash, this.node2);
        hash = MurmurHash.update(hash, this.isGated ? 1 : 0);
        hash = MurmurHash.update(hash, this.semanticContext);
        return MurmurHash.finish(hash, 6);
    }
}
