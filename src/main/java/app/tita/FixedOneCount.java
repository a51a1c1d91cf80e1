/*
 * A BaseToken whose state type is the constant 1.
 */
package app.tita;

public final class FixedOneCount extends BaseToken {

    @Override
    public int getStateType() {
        return 1;
    }
}
