package so.tita.utils.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import app.tita.PrefsHelper;

/**
 * The jzvd player of the player screens: resumes at quitTime, plays at the speed of
 * default_ksy_rate_index and tells onComplete when a video ends. Outside an activity (the float
 * window) the view keeps the screen on itself, where jzvd would reach for an activity's window.
 */
public class MyJzvdStd extends JzvdStd {
    private static final float[] RATES = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    /**
     * Where the next video starts (ms); 0 starts at the beginning.
     */
    public long quitTime;
    public Runnable onComplete;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScreen() {
        return screen;
    }

    @Override
    public void onPrepared() {
        // jzvd seeks to seekToInAdvance when the first frame shows; with hide_play_progress set
        // neither it nor jzvd's own saved progress is used, and the video starts from 0.
        SAVE_PROGRESS = !PrefsHelper.getBoolean("hide_play_progress", false);
        if (quitTime != 0) {
            seekToInAdvance = SAVE_PROGRESS ? quitTime : 0;
            quitTime = 0;
        }
        super.onPrepared();
        int rate = PrefsHelper.getIntOrDefault("default_ksy_rate_index", 2);
        if (rate >= 0 && rate < RATES.length && RATES[rate] != 1f) {
            mediaInterface.setSpeed(RATES[rate]);
        }
    }

    public boolean hasActivity() {
        return JZUtils.scanForActivity(getContext()) != null;
    }

    @Override
    public void startVideo() {
        if (hasActivity()) {
            super.startVideo();
            return;
        }
        setCurrentJzvd(this);
        try {
            mediaInterface = (JZMediaInterface) mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addTextureView();
        setKeepScreenOn(true);
        onStatePreparing();
        registerWifiListener(getContext().getApplicationContext());
    }

    @Override
    public void onCompletion() {
        if (hasActivity()) {
            super.onCompletion();
            return;
        }
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        onStateAutoComplete();
        mediaInterface.release();
        setKeepScreenOn(false);
    }

    @Override
    public void reset() {
        if (hasActivity()) {
            super.reset();
            return;
        }
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        onStateNormal();
        textureViewContainer.removeAllViews();
        setKeepScreenOn(false);
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        unregisterWifiListener(getContext().getApplicationContext());
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
