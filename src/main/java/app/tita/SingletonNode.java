/*
 * Holds one stack entry: a symbol to return to and the parent node that follows it, with its hash
 * fixed at construction from both.
 */
package app.tita;

import org.antlr.v4.runtime.misc.MurmurHash;

/**
 * A stack of one entry: return to symbol, then go on with parent.
 */
public class SingletonNode extends ChildNode {
    public final ChildNode parent;
    public final int symbol;

    public SingletonNode(ChildNode parent, int symbol) {
        // The hash mixes parent, then symbol, finished with a count of 2; equals compares it first
        // to reject most mismatches cheaply.
        super(MurmurHash.finish(MurmurHash.update(MurmurHash.update(1, parent), symbol), 2));
        this.parent = parent;
        this.symbol = symbol;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public int getValue(int i) {
        // Size is one, so i is ignored and every index gives this entry.
        return symbol;
    }

    @Override
    public ChildNode getChild(int i) {
        return parent;
    }

    // Integer.MAX_VALUE marks the end entry
    @Override
    public boolean isEnd() {
        return symbol == Integer.MAX_VALUE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SingletonNode) || hashValue != o.hashCode()) return false;
        SingletonNode other = (SingletonNode) o;
        return symbol == other.symbol && parent != null && parent.equals(other.parent);
    }

    @Override
    public String toString() {
        // An empty parent string prints only the symbol, "$" for Integer.MAX_VALUE; otherwise
        // symbol 7 over a "$" parent prints "7 $".
        String up = parent != null ? parent.toString() : "";
        if (up.isEmpty()) {
            return symbol == Integer.MAX_VALUE ? "$" : String.valueOf(symbol);
        }
        return symbol + " " + up;
    }
}
