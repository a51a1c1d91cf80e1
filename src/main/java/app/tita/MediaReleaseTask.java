/*
 * Defers JZMediaIjk.release() to whatever thread or handler runs this Runnable.
 */
package app.tita;

import so.tita.utils.player.JZMediaIjk;

public final class MediaReleaseTask implements Runnable {
  private final JZMediaIjk media;

  public MediaReleaseTask(JZMediaIjk media) {
    this.media = media;
  }

  @Override
  public final void run() {
    media.release();
  }
}
