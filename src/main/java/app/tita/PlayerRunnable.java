/*
 * Runnable that calls prepare on the given player, so preparation can be posted to a thread or
 * handler.
 */
package app.tita;

import so.tita.utils.player.JZMediaIjk;

public final class PlayerRunnable implements Runnable {

    private final JZMediaIjk player;

    public PlayerRunnable(JZMediaIjk player) {
        this.player = player;
    }

    @Override
    public final void run() {
        this.player.prepare();
    }
}
