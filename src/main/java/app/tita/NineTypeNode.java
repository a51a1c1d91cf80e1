package app.tita;

/**
 * A BaseToken whose token type is always 9.
 */
public final class NineTypeNode extends BaseToken {
    @Override
    public int getTokenType() {
        return 9;
    }
}
