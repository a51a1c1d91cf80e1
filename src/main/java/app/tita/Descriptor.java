/*
 * Holds a parse-state descriptor made of a token type identified by its state number, a position
 * index, an optional child node, a semantic context and a flags word. The flags word packs one
 * boolean in bit 30 and an up-level count in the other bits. The copy constructors keep the
 * source's index and flags and replace the type, and optionally the child and context. Equality
 * compares state number, index, child, context and the bit-30 flag. Hashing leaves flags out, so
 * descriptors that are equal still hash alike.
 */
package app.tita;

import org.antlr.v4.runtime.misc.MurmurHash;

public class Descriptor {

    public final int index;
    public int flags;
    public final BaseToken nodeType;
    public ChildNode child;
    public final SemanticContext node2;

    public Descriptor(Descriptor source, BaseToken type) {
        // Reuses the source's child and context unchanged.
        this(source, type, source.child, source.node2);
    }

    public Descriptor(Descriptor source, BaseToken type, ChildNode childNode, SemanticContext node) {
        nodeType = type;
        index = source.index;
        child = childNode;
        node2 = node;
        flags = source.flags;
    }

    /**
     * node2 defaults to SemanticContext.DEFAULT and flags start at 0.
     */
    public Descriptor(BaseToken type, int position, ChildNode childNode) {
        node2 = SemanticContext.DEFAULT;
        nodeType = type;
        index = position;
        child = childNode;
    }

    public Descriptor(BaseToken type, int position, ChildNode childNode, SemanticContext node2) {
        nodeType = type;
        index = position;
        child = childNode;
        this.node2 = node2;
    }

    public final boolean isFlagSet() {
        return (flags & 0x40000000) != 0 ? true : false;
    }

    public final int getUpLevel() {
        // Masking with 0xbfffffff clears only bit 30, so flags 0x40000003 give an up level of 3.
        return flags & 0xbfffffff;
    }

    /**
     * Types are compared by state number, and only bit 30 of flags counts, not the up level.
     */
    public boolean isEqualTo(Descriptor descriptor) {
        if (this == descriptor) {
            return true;
        }
        if (descriptor == null) {
            return false;
        }
        if (nodeType.stateNumber != descriptor.nodeType.stateNumber
                || index != descriptor.index) {
            return false;
        }
        if (child == null) {
            if (descriptor.child != null) {
                return false;
            }
        } else if (!child.equals(descriptor.child)) {
            return false;
        }
        if (!node2.equals(descriptor.node2)) {
            return false;
        }

        return isFlagSet() == descriptor.isFlagSet();
    }

    public boolean equals(Object o) {
        if (!(o instanceof Descriptor)) {
            return false;
        }
        return isEqualTo((Descriptor) o);
    }

    public int hashCode() {
        int hashCode = 7;
        hashCode = MurmurHash.update(hashCode, nodeType.stateNumber);
        hashCode = MurmurHash.update(hashCode, index);
        hashCode = MurmurHash.update(hashCode, child);
        hashCode = MurmurHash.update(hashCode, node2);
        // The count of 4 matches the four update calls above.
        return MurmurHash.finish(hashCode, 4);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder().append('(');
        sb.append(nodeType).append(",").append(index);
        if (child != null) {
            sb.append(",[").append(child.toString()).append("]");
        }
        // The default context is left out, so the common case prints as (type,index) or
        // (type,index,[child]).
        if (!(node2 == null || node2 == SemanticContext.DEFAULT)) {
            sb.append(",").append(node2);
        }
        if (getUpLevel() > 0) {
            sb.append(",").append("up=").append(getUpLevel());
        }
        sb.append(')');
        return sb.toString();
    }
}
