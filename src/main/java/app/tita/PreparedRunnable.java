/*
 * Holds a player wrapper and its media player so that handlePrepared can be called later, on
 * whichever thread runs this runnable.
 */
package app.tita;

import so.tita.utils.player.JZMediaIjk;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PreparedRunnable implements Runnable {
    private final JZMediaIjk ijkPlayer;
    private final IMediaPlayer player;

    public PreparedRunnable(JZMediaIjk ijkPlayer, IMediaPlayer player) {
        this.ijkPlayer = ijkPlayer;
        this.player = player;
    }

    @Override
    public final void run() {
        ijkPlayer.handlePrepared(player);
    }
}
