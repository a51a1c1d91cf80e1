// Stand-in for ijkplayer's IMediaPlayer: the player calls and listeners that a JZMediaInterface over it needs.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.Map;

public interface IMediaPlayer {
    /** The what of every error the stand-in reports: the source could not be read. */
    int MEDIA_ERROR_UNKNOWN = 1;

    void setDataSource(String path, Map<String, String> headers);

    void prepareAsync();

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    void release();

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
}
