package app.tita;

/**
 * Search state whose type is always 10.
 */
public final class ConfigHolder extends SearchState {
    public boolean flag;
    public TokenType marker;

    @Override
    public int getType() {
        return 10;
    }
}
