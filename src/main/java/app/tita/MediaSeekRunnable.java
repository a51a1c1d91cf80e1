package app.tita;

import so.tita.utils.player.JZMediaIjk;

/**
 * Holds a player and a position so that a seekTo call can be queued now and run later.
 */
public final class MediaSeekRunnable implements Runnable {
	@Override
	public final void run() {
		this.player.seekTo(this.seekPosition);
	}

	private final JZMediaIjk player;
	private final int seekPosition;

	public MediaSeekRunnable(JZMediaIjk player, int seekPosition) {
		this.player = player;
		this.seekPosition = seekPosition;
	}
}
