/*
 * A SearchState variant whose state type is always the fixed code 6.
 */
package app.tita;

public final class FixedTypeCode extends SearchState {
    @Override
    public int getStateType() {
        return 6;
    }
}
