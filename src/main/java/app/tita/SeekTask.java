/*
 * Captures a player and a target and buffered position, and calls seekTo with them when run, on
 * whatever thread runs the task.
 */
package app.tita;

import so.tita.utils.player.JZMediaExo;

public final class SeekTask implements Runnable {

  private final JZMediaExo player;

  private final int position;

  private final int bufferedPosition;

  public SeekTask(JZMediaExo player, int position, int bufferedPosition) {
    this.player = player;
    this.position = position;
    this.bufferedPosition = bufferedPosition;
  }

  @Override
  public void run() {
    player.seekTo(position, bufferedPosition);
  }

}
