/*
 * LitePal count callback that stores a play position for the current video, keyed by
 * SKUtils.getVideoKey of its name and URL. A nonzero count updates the stored entry through
 * WebDataManager, while zero saves a new VideoPlayPosData asynchronously. With recordPlay the
 * stored position is 0; otherwise it is the player's current position, and nothing is written when
 * that is 0. The optional FinishListener runs last on every path, so the asynchronous save may
 * still be pending when it is called.
 */
package app.tita;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.CountCallback;

import so.tita.data.sql.VideoPlayPosData;
import so.tita.utils.SKUtils;
import so.tita.view.activity.KSYPlayerActivity;

public class PlayPosSaveCallback implements CountCallback {
    public final KSYPlayerActivity.FinishListener videoInfo;
    public final KSYPlayerActivity activity;
    public final boolean recordPlay;

    public PlayPosSaveCallback(KSYPlayerActivity activityIn, boolean recordPlayIn, KSYPlayerActivity.FinishListener videoInfoIn) {
        activity = activityIn;
        recordPlay = recordPlayIn;
        videoInfo = videoInfoIn;
    }

    @Override
    public void onFinish(int count) {
        LitePalSupport data;
        if (recordPlay) {
            if (count != 0) {
                WebDataManager.updateVideoPlayPosSrc(SKUtils.getVideoKey(activity.videoName), SKUtils.getVideoKey(activity.videoUrl), 0L);
            } else {
                data = new VideoPlayPosData(SKUtils.getVideoKey(activity.videoName), SKUtils.getVideoKey(activity.videoUrl), activity.videoId, activity.playEpisode, 0L);
                data.saveAsync().listen(null);
            }
        } else {
            long mSkPos;
            try {
                // A failure reading the position is treated as 0, which skips the write below.
                mSkPos = activity.myJzvdStd.getCurrentPositionWhenPlaying();
            } catch (Exception e) {
                e.printStackTrace();
                mSkPos = 0L;
            }
            if (mSkPos != 0L) {
                if (count != 0) {
                    WebDataManager.updateVideoPlayPosSrc(SKUtils.getVideoKey(activity.videoName), SKUtils.getVideoKey(activity.videoUrl), mSkPos);
                } else {
                    data = new VideoPlayPosData(SKUtils.getVideoKey(activity.videoName), SKUtils.getVideoKey(activity.videoUrl), activity.videoId, activity.playEpisode, mSkPos);
                    data.saveAsync().listen(null);
                }
            }
        }
        if (videoInfo != null) {
            videoInfo.onFinish();
        }
    }
}
