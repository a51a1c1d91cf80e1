/*
 * Runnable that makes the episode fragment's toolbar visible, and also its cover mask when
 * playback is not active; views that are null are skipped.
 */
package app.tita;

import android.view.View;

import so.tita.view.fragment.EpisodeFragment;

public class ShowFragmentTask implements Runnable {

    public final EpisodeFragment fragment;

    public ShowFragmentTask(EpisodeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        // The mask is shown only when both conditions hold: the fragment is not playing and the
        // mask view exists.
        if (!fragment.playing) {
            if (fragment.ivCoverMask != null) {
                fragment.ivCoverMask.setVisibility(View.VISIBLE);
            }
        }
        if (fragment.toolbar != null) {
            fragment.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
