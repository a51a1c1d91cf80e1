/*
 * Forwards the episode fragment's back-button callback to the host activity's onBackPressed, so
 * the fragment's control leaves the screen.
 */
package so.tita.view.activity;

import so.tita.view.fragment.EpisodeFragment;

public class EpisodeActivity$BackPressedClickListener implements EpisodeFragment.BackClickListener {
    public final EpisodeActivity activity;

    public EpisodeActivity$BackPressedClickListener(EpisodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.onBackPressed();
    }
}
