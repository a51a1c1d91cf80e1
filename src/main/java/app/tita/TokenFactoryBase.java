package app.tita;

/**
 * Base of a token factory: whether token text is copied from the input, and the implementation
 * that makes the tokens.
 */
public class TokenFactoryBase {
    public final boolean copyText;
    public TokenFactoryBaseImpl factory;

    public TokenFactoryBase(boolean copyText) {
        this.copyText = copyText;
    }
}
