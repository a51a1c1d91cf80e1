/*
 * Runnable that calls startPlayback on the held JZMediaExo each time it runs.
 */
package app.tita;

import so.tita.utils.player.JZMediaExo;

public final class MediaExoRunnable implements Runnable{

    private final JZMediaExo exo;

    public MediaExoRunnable(JZMediaExo exo) {
        this.exo = exo;
    }

    @Override
    public final void run() {
        exo.startPlayback();
    }
}
