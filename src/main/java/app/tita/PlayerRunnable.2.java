package app.tita;

import so.tita.utils.player.JZMediaIjk;

/**
 * Releases the player on whatever thread runs this task.
 */
public final class PlayerRunnable implements Runnable {

    private final JZMediaIjk player;

    public PlayerRunnable(JZMediaIjk player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.release();
    }
}
