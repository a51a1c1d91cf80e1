/*
 * Runnable that calls JZMediaExo.handlePlayerState with a stored index and flag when run, so the
 * call can be deferred and executed later.
 */
package app.tita;

import so.tita.utils.player.JZMediaExo;

public final class PlayerStateTask implements Runnable {
    private final JZMediaExo player;
    private final int index;
    private final boolean flag;

    public PlayerStateTask(JZMediaExo player, int index, boolean flag) {
        this.player = player;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.player.handlePlayerState(this.index, this.flag);
    }
}
