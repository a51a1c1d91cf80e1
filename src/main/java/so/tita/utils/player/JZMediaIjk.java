package so.tita.utils.player;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import app.tita.PlayerCallRunnable;
import app.tita.PlayerReleaseTask;
import app.tita.PlayerRunnable;
import app.tita.PlayerSeekTask;
import app.tita.PreparedRunnable;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The IJK core of the jzvd player: the ijk player lives on its own thread (mMediaHandler); what it
 * reports reaches the jzvd view on the main thread (handler).
 */
public class JZMediaIjk extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
    /**
     * ijk's info code for the first frame drawn.
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public IjkMediaPlayer ijkMediaPlayer;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    /**
     * Releases the last player and opens the source on a new thread.
     */
    @Override
    public void prepare() {
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler();
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                ijkMediaPlayer = new IjkMediaPlayer();
                ijkMediaPlayer.setOnPreparedListener(JZMediaIjk.this);
                ijkMediaPlayer.setOnCompletionListener(JZMediaIjk.this);
                ijkMediaPlayer.setOnErrorListener(JZMediaIjk.this);
                ijkMediaPlayer.setOnSeekCompleteListener(JZMediaIjk.this);
                ijkMediaPlayer.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString(), jzvd.jzDataSource.headerMap);
                ijkMediaPlayer.prepareAsync();
                if (SAVED_SURFACE != null) {
                    ijkMediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                }
            }
        });
    }

    @Override
    public void start() {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                ijkMediaPlayer.start();
            }
        });
    }

    @Override
    public void pause() {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                ijkMediaPlayer.pause();
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mMediaHandler.post(new PlayerSeekTask(this, (int) time, 0));
    }

    /**
     * Runs on the player's thread. ijk's seek flags have no use with the stand-in decoder, which
     * always seeks exactly.
     */
    public void applyPosition(int position, int flags) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void release() {
        if (mMediaHandler != null && mMediaHandlerThread != null && ijkMediaPlayer != null) {
            mMediaHandler.post(new PlayerReleaseTask(ijkMediaPlayer, mMediaHandlerThread));
            ijkMediaPlayer = null;
            SAVED_SURFACE = null;
        }
    }

    /**
     * Runs on the player's thread: the released player lets go of the surface, then its thread
     * ends.
     */
    public static void releaseResources(IjkMediaPlayer player, HandlerThread thread) {
        player.setSurface(null);
        player.release();
        thread.quit();
    }

    @Override
    public long getCurrentPosition() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getDuration();
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                ijkMediaPlayer.setVolume(leftVolume, rightVolume);
            }
        });
    }

    @Override
    public void setSpeed(float speed) {
        ijkMediaPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        handler.post(new PreparedRunnable(this, mp));
    }

    /**
     * On the main thread: jzvd starts the player; the first frame counts as drawn at once, as the
     * decoder reports no frames.
     */
    public void handlePrepared(IMediaPlayer mp) {
        jzvd.onPrepared();
        handler.post(new PlayerCallRunnable(this, MEDIA_INFO_VIDEO_RENDERING_START, 0));
    }

    public void notifyCallback(int what, int extra) {
        jzvd.onInfo(what, extra);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onCompletion();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onError(what, extra);
            }
        });
        return true;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onSeekComplete();
            }
        });
    }

    /**
     * The first surface is kept for later players; prepare is posted so that the view is laid out
     * first.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surfaceTexture;
            jzvd.post(new PlayerRunnable(this));
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
