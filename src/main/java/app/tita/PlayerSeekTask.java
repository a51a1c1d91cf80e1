/*
 * Runnable that captures a player, position and flags, then passes them to applyPosition when run,
 * so the call can be handed to any executor or queue.
 */
package app.tita;

import so.tita.utils.player.JZMediaIjk;

public final class PlayerSeekTask implements Runnable {
    private final JZMediaIjk player;
    private final int position;
    private final int flags;

    public PlayerSeekTask(JZMediaIjk player, int position, int flags) {
        this.player = player;
        this.position = position;
        this.flags = flags;
    }

    public final void run() {
        this.player.applyPosition(this.position, this.flags);
    }
}
