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
    public boolean isAlwaysTrue() {
        return true;
    }

    @Override
    public int getCost() {
        // The cost is fixed at 10 and does not depend on threshold.
        return 10;
    }

    @Override
    public String toString() {
        // Renders the threshold followed by " >= _p", so 3 gives "3 >= _p".
        return StringHelper.concat(new StringBuilder(), threshold, " >= _p");
    }


}
