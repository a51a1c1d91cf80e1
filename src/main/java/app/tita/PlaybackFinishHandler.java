/*
 * When playback finishes, it shows the finish dialog for the episode link unless the activity
 * suppressed it, then always reports the web source with the activity's current video, episode and
 * play position.
 */
package app.tita;

import so.tita.data.bean.EpisodeParcel;
import so.tita.view.activity.KSYPlayerActivity;

public class PlaybackFinishHandler implements KSYPlayerActivity.FinishListener {
    public final KSYPlayerActivity activity;
    public final boolean reportFlag;
    public final EpisodeParcel episode;

    public PlaybackFinishHandler(KSYPlayerActivity activity, EpisodeParcel episode, boolean flag) {
        this.activity = activity;
        this.episode = episode;
        this.reportFlag = flag;
    }

    @Override
    public void onFinish() {
        if (!activity.finishDialogSuppressed) {
            // The episode link is passed for both link arguments.
            activity.presenter.showDialog(true, episode.getLink(), episode.getLink());
        }

        activity.presenter.showWebSource(reportFlag, activity.videoId, activity.videoName,
                episode.getLink(), activity.episodeTitle, episode.getCount(),
                activity.playPosition, 7, 2, activity.playSource);
    }
}
