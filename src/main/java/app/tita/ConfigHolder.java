package app.tita;

/**
 * A SearchState subtype reporting state type 10, holding a flag and a node.
 */
public final class ConfigHolder extends SearchState {
    public boolean flag;
    public NineTypeNode marker;

    @Override
    public int getStateType() {
        return 10;
    }
}
