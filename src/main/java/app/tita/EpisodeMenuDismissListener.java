/*
 * Dismiss listener for an episode popup menu; its constructor and onDismiss are both empty.
 */
package app.tita;

import androidx.appcompat.widget.PopupMenu;

import so.tita.view.fragment.EpisodeFragment;

public class EpisodeMenuDismissListener implements PopupMenu.OnDismissListener {

    public EpisodeMenuDismissListener(EpisodeFragment episodeFragment) {
    }

    @Override
    public void onDismiss(PopupMenu menu) {
    }
}
