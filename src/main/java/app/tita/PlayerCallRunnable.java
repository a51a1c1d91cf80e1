/*
 * Holds a what/extra pair for one player and forwards both to notifyCallback when run, so the call
 * can be posted elsewhere.
 */
package app.tita;

import so.tita.utils.player.JZMediaIjk;

public final class PlayerCallRunnable implements Runnable {
    private final JZMediaIjk player;
    private final int what;
    private final int extra;

    public PlayerCallRunnable(JZMediaIjk player, final int what, final int extra) {
        this.player = player;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final void run() {
        player.notifyCallback(what, extra);
    }

}
