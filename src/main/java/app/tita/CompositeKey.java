/*
 * Builds a hashable key from parallel arrays of child nodes and int values. The hash is computed
 * once from both arrays and passed to the parent constructor. equals checks that stored hash
 * before it compares the arrays element by element. Integer.MAX_VALUE in the values acts as an end
 * marker.
 */
package app.tita;

import java.util.Arrays;
import org.antlr.v4.runtime.misc.MurmurHash;

public class CompositeKey extends ChildNode {
    public final ChildNode[] children;
    public final int[] values;

    public CompositeKey(ChildNode[] children, int[] values) {
        super(computeHash(children, values));
        this.children = children;
        this.values = values;
    }

    private static int computeHash(ChildNode[] children, int[] values) {
        int hash = 1;
        for (ChildNode child : children) {
            hash = MurmurHash.update(hash, child);
        }
        for (int value : values) {
            hash = MurmurHash.update(hash, value);
        }
        // Passes twice the child count as the length, so the result depends on both arrays having
        // that many entries in total.
        return MurmurHash.finish(hash, children.length * 2);
    }

    @Override
    public int getSize() {
        return values.length;
    }

    @Override
    public int getValue(int i) {
        return values[i];
    }

    // Integer.MAX_VALUE marks the end entry
    @Override
    public boolean isEnd() {
        // Reads the first value, so an empty values array throws here.
        return values[0] == Integer.MAX_VALUE;
    }

    @Override
    public ChildNode getChild(int i) {
        return children[i];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompositeKey)) return false;
        // Keys with different hashes are rejected before the slower comparison of the two arrays.
        if (hashValue != o.hashCode()) return false;
        CompositeKey other = (CompositeKey) o;
        return Arrays.equals(values, other.values) && Arrays.equals(children, other.children);
    }

    @Override
    public String toString() {
        if (isEnd()) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            String s;
            if (values[i] == Integer.MAX_VALUE) {
                s = "$";
            } else {
                builder.append(values[i]);
                // Reads children by the same index as values. For example, values {3, MAX} with
                // children {c, x} prints as "[3 c, $]".
                if (children[i] != null) {
                    builder.append(' ');
                    s = children[i].toString();
                } else {
                    s = "null";
                }
            }
            builder.append(s);
        }
        builder.append("]");
        return builder.toString();
    }
}
