package app.tita;

import android.os.HandlerThread;

import com.google.android.exoplayer2.Player;

import so.tita.utils.player.JZMediaExo;

/**
 * Runnable that hands the player and handler thread to JZMediaExo.releaseResources when it runs,
 * so the release can be posted to the player's thread.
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
        JZMediaExo.releaseResources(player, thread);
    }
}
