/*
 * Plays jzvd's current URL through ExoPlayer. prepare creates a fresh player thread and a handler
 * on the calling thread, then posts the setup to the player thread. ExoPlayer events come back
 * through the listener methods and are reposted to handler, where jzvd's state changes. The first
 * SurfaceTexture is kept in SAVED_SURFACE and starts prepare. release hands the player and its
 * thread off and clears SAVED_SURFACE, so the next texture starts a new prepare.
 */
package so.tita.utils.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.tita.ExoInitTask;
import app.tita.MediaExoRunnable;
import app.tita.PlayerSetupTask;
import app.tita.PlayerStartRunnable;
import app.tita.PlayerStateTask;
import app.tita.SeekRunnable;
import app.tita.SeekTask;

/**
 * The EXO core of the jzvd player: the exo player is built and driven on its own thread
 * (mMediaHandler); its states reach the jzvd view on the main thread (handler).
 */
public class JZMediaExo extends JZMediaInterface implements Player.EventListener {
    public SimpleExoPlayer simpleExoPlayer;
    public SeekHandler callback;
    /**
     * Position of the last seek sent to the player; a repeat of it is skipped until
     * onSeekProcessed sets this back to -1.
     */
    public long previousSeek;
    /**
     * False until the first READY, which is jzvd's onPrepared.
     */
    public boolean prepared;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Any earlier player and thread are handed off before new ones replace the fields, and
        // prepared is reset so the next READY counts as onPrepared.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // The no-argument Handler binds to the calling thread's looper, and player events are
        // reposted there.
        handler = new Handler();
        prepared = false;
        mMediaHandler.post(new PlayerSetupTask(this, jzvd.getContext()));
    }

    /**
     * Runs on the player's thread: builds the player for the source and lets it play once ready.
     */
    public void setupPlayer(Context context) {
        simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
        // The listener is added before prepare so that no state change of this source is missed.
        simpleExoPlayer.addListener(this);
        simpleExoPlayer.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString()));
        simpleExoPlayer.prepare();
        callback = new SeekHandler();
        // A texture kept from an earlier view is attached at once; otherwise the player starts
        // without a video surface.
        if (SAVED_SURFACE != null) {
            simpleExoPlayer.setVideoSurface(new Surface(SAVED_SURFACE));
        }
        mMediaHandler.post(new MediaExoRunnable(this));
    }

    public void startPlayback() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void start() {
        mMediaHandler.post(new PlayerStartRunnable(this));
    }

    @Override
    public void pause() {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.setPlayWhenReady(false);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        // Reads play-when-ready, so this is also true while the player is buffering.
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (simpleExoPlayer != null) {
            // Both values are cast to int milliseconds, and the buffered position is sampled now,
            // before the seek runs.
            mMediaHandler.post(new SeekTask(this, (int) time, (int) simpleExoPlayer.getBufferedPosition()));
        }
    }

    /**
     * Runs on the player's thread; a position past what is buffered shows jzvd's loading state.
     */
    public void seekTo(int position, int bufferedPosition) {
        // Example: two seeks to 5000 before the first is processed; the second is dropped.
        if (simpleExoPlayer == null || position == previousSeek) {
            return;
        }
        // A seek at or past the buffered end, such as 9000 with 6000 buffered, first shows loading
        // on handler's thread.
        if (position >= bufferedPosition) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    jzvd.onStatePreparingPlaying();
                }
            });
        }
        simpleExoPlayer.seekTo(position);
        previousSeek = position;
        jzvd.seekToInAdvance = position;
    }

    @Override
    public void release() {
        // Does nothing unless a player exists; clearing SAVED_SURFACE makes the next texture start
        // a fresh prepare.
        if (mMediaHandler != null && mMediaHandlerThread != null && simpleExoPlayer != null) {
            mMediaHandler.post(new ExoInitTask(simpleExoPlayer, mMediaHandlerThread));
            simpleExoPlayer = null;
            SAVED_SURFACE = null;
        }
    }

    /**
     * Runs on the player's thread: the released player lets go, then its thread ends.
     */
    public static void releaseResources(Player player, HandlerThread thread) {
        // The player goes first, while its thread's looper still runs; quitting the thread ends
        // that looper.
        player.release();
        thread.quit();
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // With no player this is 0; while ExoPlayer does not know the duration it returns
        // C.TIME_UNSET, a negative value.
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getDuration();
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // ExoPlayer takes one volume, so rightVolume has no effect.
                simpleExoPlayer.setVolume(leftVolume);
            }
        });
    }

    @Override
    public void setSpeed(float speed) {
        // Unlike start and pause, this and setSurface call the player on the caller's thread.
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        simpleExoPlayer.setVideoSurface(surface);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        handler.post(new PlayerStateTask(this, playbackState, playWhenReady));
    }

    /**
     * On the main thread: the first READY is jzvd's onPrepared, a later one ends its loading.
     */
    public void handlePlayerState(int playbackState, boolean playWhenReady) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                jzvd.onStatePreparingPlaying();
                // Starts SeekHandler's buffer polling, which repeats itself until the buffer is
                // full.
                handler.post(callback);
                break;
            case Player.STATE_READY:
                if (!prepared) {
                    prepared = true;
                    jzvd.onPrepared();
                } else if (playWhenReady) {
                    jzvd.onStatePlaying();
                }
                break;
            case Player.STATE_ENDED:
                jzvd.onCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The exception itself is not passed on; jzvd always gets the same pair of codes.
                jzvd.onError(1000, 1000);
            }
        });
    }

    @Override
    public void onSeekProcessed() {
        previousSeek = -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onSeekComplete();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept and starts setup; a later view gets the kept texture instead,
        // so no new prepare runs.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surfaceTexture;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false keeps the texture alive after its view goes away, so SAVED_SURFACE stays
        // usable by the next view.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Moves jzvd's buffered mark while the player buffers, every 300 ms until all is buffered.
     */
    public class SeekHandler implements Runnable {
        @Override
        public void run() {
            if (simpleExoPlayer == null) {
                return;
            }
            // Runs on handler's thread. Example: at 40 this reposts itself after 300 ms; at 100
            // pending runs are removed and polling stops.
            int percent = simpleExoPlayer.getBufferedPercentage();
            handler.post(new SeekRunnable(this, percent));
            if (percent < 100) {
                handler.postDelayed(callback, 300);
            } else {
                handler.removeCallbacks(callback);
            }
        }

        public void seekTo(int percent) {
            jzvd.setBufferProgress(percent);
        }
    }
}
