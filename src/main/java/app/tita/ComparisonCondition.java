/*
 * An epsilon transition that never consumes input, since matches always returns false, carrying an
 * integer threshold that toString renders as a comparison against _p.
 */
package app.tita;

public final class ComparisonCondition extends BaseTransition {

    public final int threshold;

    public ComparisonCondition(BaseToken next, int threshold) {
        super(next);
        this.threshold = threshold;
    }

    @Override
    public boolean matches(int count, int p, int end) {
        return false;
    }

    @Override
    public boolean isEpsilon() {
        return true;
    }

    @Override
    public int getSerializationType() {
        // The serialization type is fixed at 10 and does not depend on threshold.
        return 10;
    }

    @Override
    public String toString() {
        // For a threshold of 3 this yields "3 >= _p".
        return new StringBuilder().append(threshold).append(" >= _p").toString();
    }


}
