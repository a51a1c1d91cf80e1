/*
 * Runs when a saved play-position lookup finishes. It picks the player engine class from the
 * "default_ksy_core1" preference: 0 selects Ijk, 1 selects Exo and 2 selects system, with 1 as the
 * default. It then sets up the service's float player with its url and title, restores the saved
 * quit time when one exists, and starts playback.
 */
package app.tita;

import android.widget.FrameLayout;

import cn.jzvd.JZMediaSystem;

import org.litepal.crud.callback.FindCallback;

import so.tita.data.sql.VideoPlayPosData;
import so.tita.utils.player.JZMediaExo;
import so.tita.utils.player.JZMediaIjk;
import so.tita.utils.player.MyJzvdStd;
import so.tita.utils.service.FloatPlayService;

public class FloatPlayPosFindCallback implements FindCallback<VideoPlayPosData> {

    public final FloatPlayService service;

    public FloatPlayPosFindCallback(FloatPlayService playService) {
        this.service = playService;
    }

    @Override
    public void onFinish(VideoPlayPosData data) {
        Class cx = JZMediaSystem.class;
        int mediaCode = PrefsHelper.getIntOrDefault("default_ksy_core1", 1);
        // Values outside 0 to 2 match no case and keep the JZMediaSystem class set above.
        switch (mediaCode) {
            case 0:
                cx = JZMediaIjk.class;
                break;
            case 1:
                cx = JZMediaExo.class;
                break;
            case 2:
                cx = JZMediaSystem.class;
                break;

        }
        MyJzvdStd videoPlayer = (MyJzvdStd) this.service.playerView;
        int jzVideoScreen = videoPlayer.getScreen();
        // A screen value of -1 is replaced with 0 before it is passed to setUp.
        if (jzVideoScreen == 0xFFFFFFFF) {
            jzVideoScreen = 0;
        }
        ((FrameLayout) this.service.playerView).setKeepScreenOn(true);
        FloatPlayService service = this.service;
        MyJzvdStd playerView = (MyJzvdStd) service.playerView;
        playerView.setUp(service.url, service.title, jzVideoScreen, cx);
        // A missing record or a quit time of 0 leaves quitTime unchanged.
        if (!(data == null || data.getQuitTime() == 0)) {
            playerView.quitTime = data.getQuitTime();
        }
        playerView.startVideo();
    }
}
