/*
 * Wraps JZMediaExo.startPlayback in a Runnable so starting playback can be handed to whatever runs
 * it.
 */
package app.tita;

import so.tita.utils.player.JZMediaExo;

public final class PlayerStartRunnable implements Runnable {

    private final JZMediaExo player;

    public PlayerStartRunnable(JZMediaExo player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.startPlayback();
    }

}
