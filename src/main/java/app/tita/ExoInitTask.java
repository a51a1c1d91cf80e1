package app.tita;

import android.os.HandlerThread;

import so.tita.utils.player.JZMediaExo;

/**
 * Runnable that hands the player and handler thread to JZMediaExo.init when it runs, so the init
 * can be posted elsewhere.
 */
public final class ExoInitTask implements Runnable {
    private final Player player;
    private final HandlerThread thread;

    public ExoInitTask(Player player, HandlerThread thread) {
        this.player = player;
        this.thread = thread;
    }

    @Override
    public final void run() {
        JZMediaExo.init(player, thread);
    }
}
