package app.tita;

/**
 * A BaseToken whose state type is always 9.
 */
public final class NineTypeNode extends BaseToken {
    @Override
    public int getStateType() {
        return 9;
    }
}
