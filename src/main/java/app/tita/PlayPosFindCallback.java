/*
 * Handles the result of a saved-position lookup by starting playback. It picks the player engine
 * from a stored preference and sets up the activity's player with the URL and a "title - episode"
 * label. It then restores any nonzero saved quit time, records the episode, URL and play key on
 * the activity, and starts the video.
 */
package app.tita;

import cn.jzvd.JZMediaSystem;

import org.litepal.crud.callback.FindCallback;

import so.tita.data.sql.VideoPlayPosData;
import so.tita.utils.player.JZMediaExo;
import so.tita.utils.player.JZMediaIjk;
import so.tita.utils.player.MyJzvdStd;
import so.tita.view.activity.KSYPlayerActivity;

public class PlayPosFindCallback implements FindCallback<VideoPlayPosData> {
    public final KSYPlayerActivity activity;
    public final String url;
    public final String episodeName;
    public final String playKey;

    public PlayPosFindCallback(KSYPlayerActivity activity, String url, String episodeName, String playKey) {
        this.activity = activity;
        this.url = url;
        this.episodeName = episodeName;
        this.playKey = playKey;
    }

    @Override
    public void onFinish(VideoPlayPosData videoPlayPosData) {
        Class playerCore;
        // Preference 0 picks the Ijk engine and 1, the default when unset, picks Exo; 2 or any
        // other value falls back to the system media player.
        switch (PrefsHelper.getIntOrDefault("default_ksy_core1", 1)) {
            case 2:
            default:
                playerCore = JZMediaSystem.class;
                break;
            case 0:
                playerCore = JZMediaIjk.class;
                break;
            case 1:
                playerCore = JZMediaExo.class;
                break;
        }
        MyJzvdStd jzvdStd = activity.myJzvdStd;
        int screen = jzvdStd.getScreen();
        // Keeps the player's current screen mode, but -1 is turned into 0 before it is passed to
        // setUp.
        if (screen == -1) {
            screen = 0;
        }
        activity.myJzvdStd.setUp(url, activity.title + " - " + episodeName, screen, playerCore);
        if (videoPlayPosData != null) {
            // 恢复播放进度
            long quitTime = videoPlayPosData.getQuitTime();
            // A zero quit time is skipped, so the player's existing quitTime stays as it was.
            if (quitTime != 0L) {
                activity.myJzvdStd.quitTime = quitTime;
            }
        }
        activity.episodeName = episodeName;
        activity.url = url;
        activity.playKey = playKey;
        activity.myJzvdStd.startVideo();
    }
}
