package app.tita;

import android.os.CountDownTimer;

/**
 * The splash screen's countdown; the screen supplies onTick and onFinish.
 */
public abstract class SkipCountDownTimer extends CountDownTimer {
    public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
