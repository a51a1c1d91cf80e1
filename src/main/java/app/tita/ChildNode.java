package app.tita;

/**
 * A stack of return states through the ATN: entry i returns to getValue(i) and goes on with
 * getChild(i). The hash is computed once, by the subclass.
 */
public abstract class ChildNode {
    /** The empty stack. */
    public static final ChildNode SENTINEL = new EofNode();

    public final int hashValue;

    public ChildNode(int hashValue) {
        this.hashValue = hashValue;
    }

    public abstract int getSize();

    public abstract int getValue(int i);

    public abstract ChildNode getChild(int i);

    public abstract boolean isEnd();

    @Override
    public int hashCode() {
        return hashValue;
    }
}
