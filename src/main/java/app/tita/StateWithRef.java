package app.tita;

public final class StateWithRef extends SearchState {

    public ConstantElevenValue ref;

    @Override
    public int getStateType() {
        // The state type is fixed at 4; ref is never set in this class.
        return 4;
    }
}
