/*
 * Wraps one seekTo call with a fixed index so the seek can run later, on whatever thread executes
 * this Runnable.
 */
package app.tita;

import so.tita.utils.player.JZMediaExo;

public final class SeekRunnable implements Runnable {
    private final JZMediaExo.SeekHandler target;
    private final int index;

    public SeekRunnable(JZMediaExo.SeekHandler target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        target.seekTo(this.index);
    }
}
