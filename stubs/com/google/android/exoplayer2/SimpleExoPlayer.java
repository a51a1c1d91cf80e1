// Stand-in for ExoPlayer's SimpleExoPlayer (a decoder, not rebuilt): decodes nothing; learns the duration with MediaMetadataRetriever, keeps a play clock and reports its states on the looper of the thread that built it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler handler;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            synchronized (SimpleExoPlayer.this) {
                position = duration;
                startedAt = 0;
            }
            setState(STATE_ENDED);
        }
    };
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration;
    /** Position at the last start, pause or seek; the clock runs from startedAt while playing. */
    private long position;
    private long startedAt;
    private float speed = 1f;

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    private SimpleExoPlayer() {
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Reads the source's duration (0 for a live stream): BUFFERING, then READY; an unreadable
     * source reports onPlayerError and stays IDLE.
     */
    public void prepare() {
        setState(STATE_BUFFERING);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaItem.uri, new HashMap<String, String>());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = ms != null ? Long.parseLong(ms) : 0;
            position = 0;
            setState(STATE_READY);
        } catch (final RuntimeException e) {
            state = STATE_IDLE;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(new ExoPlaybackException(e));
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

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        position = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        startedAt = SystemClock.elapsedRealtime();
        scheduleEnd();
        setState(state);
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        position = duration > 0 ? Math.max(0, Math.min(positionMs, duration)) : Math.max(0, positionMs);
        startedAt = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) {
            state = STATE_READY;
        }
        scheduleEnd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (!playWhenReady || state != STATE_READY) {
            return position;
        }
        long now = position + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /** Nothing is fetched, so what is known is taken as buffered. */
    @Override
    public long getBufferedPosition() {
        return duration;
    }

    @Override
    public int getBufferedPercentage() {
        return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
    }

    /** Stops the clock and drops the listeners and anything still to be reported. */
    @Override
    public synchronized void release() {
        playWhenReady = false;
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    /** Nothing is decoded, so nothing is drawn on the surface. */
    public void setVideoSurface(Surface surface) {
    }

    /** Nothing is decoded, so there is no sound to set. */
    public void setVolume(float volume) {
    }

    /** The clock runs this many times as fast. */
    public synchronized void setPlaybackParameters(PlaybackParameters parameters) {
        position = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        speed = parameters.speed;
        scheduleEnd();
    }

    private synchronized void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playWhenReady && state == STATE_READY && duration > 0) {
            handler.postDelayed(end, (long) Math.ceil((duration - position) / speed));
        }
    }

    private void setState(final int newState) {
        final boolean play;
        synchronized (this) {
            state = newState;
            play = playWhenReady;
        }
        scheduleEnd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(play, newState);
                }
            }
        });
    }
}
