package app.tita;

public class EofNode extends SingletonNode {
    public EofNode() {
        // Passes null and Integer.MAX_VALUE to the superclass; getValue returns that symbol for
        // any index.
        super(null, Integer.MAX_VALUE);
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public int getValue(int i) {
        return symbol;
    }

    @Override
    public boolean isEnd() {
        return true;
    }

    @Override
    public ChildNode getChild(int i) {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so two separate EofNode instances never compare equal.
        return this == o;
    }

    @Override
    public String toString() {
        return "$";
    }
}
