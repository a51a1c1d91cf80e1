/*
 * A Runnable that, when run, calls setupPlayer on the given JZMediaExo with the context stored at
 * construction.
 */
package app.tita;

import android.content.Context;

import so.tita.utils.player.JZMediaExo;

public final class PlayerSetupTask implements Runnable {

    private final Context      context;
    private final JZMediaExo player;

    public PlayerSetupTask(JZMediaExo player, Context context) {
        this.player = player;
        this.context = context;
    }

    @Override
    public final void run() {
        player.setupPlayer(this.context);
    }
}
