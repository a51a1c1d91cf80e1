/*
 * Bundles a player with its HandlerThread into a Runnable, so that whatever thread runs the task
 * passes both to JZMediaIjk.releaseResources together.
 */
package app.tita;

import android.os.HandlerThread;

import so.tita.utils.player.JZMediaIjk;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerReleaseTask implements Runnable {
    private final IjkMediaPlayer player;
    private final HandlerThread thread;

    public PlayerReleaseTask(IjkMediaPlayer player, HandlerThread thread) {
        this.player = player;
        this.thread = thread;
    }

    @Override
    public final void run() {
        JZMediaIjk.releaseResources(this.player, this.thread);
    }
}
