/*
 * BaseToken subtype that holds one child token in a public field and reports state type 12.
 */
package app.tita;

public final class WrapperNode extends BaseToken {
    public BaseToken child;

    @Override
    public int getStateType() {
        return 12;
    }
}
