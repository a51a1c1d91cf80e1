/*
 * Loop state that holds its body block and a greedy flag; its state type is 2.
 */
package app.tita;

public final class LoopToken extends BaseToken {
    public BlockInfo body;
    public boolean greedy;

    @Override
    public int getStateType() {
        return 2;
    }
}
