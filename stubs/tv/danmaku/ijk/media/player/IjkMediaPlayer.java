// Stand-in for ijkplayer's IjkMediaPlayer (a native decoder): decodes nothing; learns the duration with MediaMetadataRetriever, keeps a play clock and reports through its listeners on the main looper.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                position = duration;
                playing = false;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };
    private String path;
    private Map<String, String> headers;
    private long duration;
    /** Position at the last start, pause or seek. */
    private long position;
    /** Clock time of the last start while playing. */
    private long startedAt;
    private float speed = 1f;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
    }

    /**
     * Reads the source's duration (0 if it has none, as a live stream); onPrepared follows on
     * the main looper, or onError when the source cannot be read.
     */
    @Override
    public void prepareAsync() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path, headers != null ? headers : new HashMap<String, String>());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = ms != null ? Long.parseLong(ms) : 0;
            position = 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                }
            });
        } catch (RuntimeException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // the duration is read already
            }
        }
    }

    /** Starts the clock; with a known duration, onCompletion comes when the clock reaches it. */
    @Override
    public synchronized void start() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
    }

    @Override
    public synchronized void pause() {
        position = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    @Override
    public synchronized boolean isPlaying() {
        return playing;
    }

    @Override
    public synchronized void seekTo(long msec) {
        position = duration > 0 ? Math.max(0, Math.min(msec, duration)) : Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
        if (playing) {
            scheduleCompletion();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /** Stops the clock and drops the listeners and anything still to be reported. */
    @Override
    public synchronized void release() {
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onSeekCompleteListener = null;
    }

    /** Nothing is decoded, so nothing is drawn on the surface. */
    @Override
    public void setSurface(Surface surface) {
    }

    /** Nothing is decoded, so there is no sound to set. */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /** Playback rate: the clock runs this many times as fast. */
    public synchronized void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
        if (playing) {
            scheduleCompletion();
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (duration > 0) {
            mainHandler.postDelayed(completion, (long) Math.ceil((duration - position) / speed));
        }
    }
}
