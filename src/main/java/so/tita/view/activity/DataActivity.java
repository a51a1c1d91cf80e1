/*
 * Shows a splash screen at start-up and then opens the home screen or ends the process. The
 * storage permissions are checked first. Once they are held, showSplash either loads a SplashAD
 * into the container or, when the stored data_type is 1, shows a stored image with its own
 * six-second countdown. Each way out goes through exitOrFinish: ad dismissed, no ad, countdown
 * done, or the skip text tapped. Through the resumed flag, exitOrFinish leaves at once while the
 * activity is in the foreground, but a request made while paused waits for the next onResume.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.stub.StubApp;

import app.tita.ImageLoader;
import so.tita.common.view.BaseActivity;
import app.tita.AboutPresenter;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.ActivityNavigator;
import app.tita.AppUtil;
import app.tita.ExitConfirmListener;
import app.tita.PermissionDialogListener;
import app.tita.RuntimePermissionUtils;
import app.tita.SkipCountDownTimer;
import app.tita.StatusBarHelper;

public class DataActivity extends BaseActivity implements SplashADListener {
    @BindView(2131296831)
    public FrameLayout container;
    @BindView(2131296538)
    public ImageView ivSplash;
    @BindView(2131296815)
    public TextView skipView;
    @BindView(2131296974)
    public TextView tvLite;
    /**
     * True while the activity is in the foreground; onPause clears it, so a leave request made in
     * the background is held until onResume.
     */
    public boolean resumed;
    /**
     * Drives the image splash; it is set to null once cancelled, so later cancels and restarts
     * skip it.
     */
    public SkipCountDownTimer countDownTimer;

    // Registers this class with the native stub that provides its native methods
    static {
        StubApp.interface11(13670);
    }
    
    public DataActivity() {
        this.resumed = false;
        // Six seconds in one-second ticks. Integer division makes the label count down, for
        // example 4999 ms shows 4. The tick where whole seconds reach 1 (1000 to 1999 ms left)
        // cancels and leaves, and onFinish covers the case where no tick lands there.
        this.countDownTimer = new SkipCountDownTimer(6000L, 1000L) {
            @Override
            public void onFinish() {
                this.cancel();
                skipSplash(DataActivity.this);
            }
            
            @Override
            public void onTick(final long n) {
                // When the activity is finishing, the timer stops and drops its own reference
                // instead of updating the view.
                if (!DataActivity.this.isFinishing()) {
                    final long n2 = n / 1000L;
                    DataActivity.this.skipView.setText(String.format("跳过 %d", n2));
                    if (n2 == 1L) {
                        this.cancel();
                        DataActivity.this.exitOrFinish();
                    }
                }
                else {
                    this.cancel();
                    DataActivity.this.countDownTimer = null;
                }
            }
        };
    }
    
    @Override
    public boolean isToolbarEnabled() {
        return false;
    }
    
    @Override
    public TaskListener createPresenter() {
        return new AboutPresenter();
    }
    
    @Override
    public int getLayoutId() {
        return 2131492911;
    }
    
    @Override
    public boolean isFullScreen() {
        return false;
    }
    
    /**
     * After the base has set the screen up, the splash starts once the storage permissions are
     * held; otherwise they are asked for first.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RuntimePermissionUtils.hasPermissions(this, StatusBarHelper.storagePermissions)) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, StatusBarHelper.storagePermissions, 1);
        }
    }
    
    /**
     * Granted: the splash starts. Refused: a dialog asks again (PermissionDialogListener) or ends
     * the app (ExitConfirmListener).
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // The decision reads the current permission state again instead of grantResults, so any
        // request code is handled the same way.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (RuntimePermissionUtils.hasPermissions(this, StatusBarHelper.storagePermissions)) {
            onPermissionGranted();
        } else {
            // The dialog cannot be cancelled, so the user must pick one of its two buttons.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要存储权限来保存网页规则、收藏、备份和下载，请允许后使用")
                    .setPositiveButton("授权", new PermissionDialogListener(this))
                    .setNegativeButton("退出", new ExitConfirmListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    public void onPermissionGranted() {
        showSplash();
    }
    
    /**
     * Empty, so the back key does nothing during the splash.
     */
    public void onBackPressed() {
    }
    
    @Override
    public void onADDismissed() {
        this.exitOrFinish();
    }
    
    @Override
    public void onNoAD(final AdError error) {
        error.getErrorCode();
        // Setting the flag first makes the following exitOrFinish leave at once, even while
        // paused, instead of only arming it.
        this.resumed = true;
        this.exitOrFinish();
    }
    
    @Override
    public void onADPresent() {
        // The skip text is shown only once an ad is on screen.
        this.skipView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onADClicked() {
    }
    
    @Override
    public void onADTick(final long n) {
        // Rounds the remaining milliseconds to whole seconds, for example 2600 ms shows 3.
        this.skipView.setText(String.format("跳过 %d", Math.round(n / 1000.0f)));
    }
    
    @Override
    public void onADExposure() {
    }
    
    @Override
    public void onADLoaded(final long n) {
    }
    
    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A set flag here means a leave request came in while paused, so it is carried out now;
        // otherwise the flag is set to mark the activity as in the foreground.
        if (this.resumed) {
            this.exitOrFinish();
        }
        this.resumed = true;
    }
    
    // The first call while the flag is unset only arms it; a later call leaves the splash screen
    public final void exitOrFinish() {
        if (this.resumed) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
            // Home opens only when shouldExit is false and the application status is not the
            // string "empty"; otherwise System.exit ends the whole process.
            if (!AppUtil.shouldExit(this.activity) && !AppUtil.getStatus(this.getApplication()).equals("empty")) {
                ActivityNavigator.openHome(this.activity);
                this.finish();
            }
            else {
                System.exit(0);
            }
        }
        else {
            this.resumed = true;
        }
    }
    
    public void showSplash() {
        if (PrefsHelper.getInt("data_type") != 1) {
            // Any data_type other than 1 uses SplashAD, which shows in container, uses skipView as
            // its skip control and reports to this activity's callbacks.
            final SplashAD splashAD = new SplashAD(this.activity, this.skipView, "YOUR_SPLASH_POS_ID", this, 0);
            splashAD.fetchAndShowIn(this.container);
            return;
        }
        // For data_type 1 a stored picture is shown, and tapping it opens the stored data_url.
        this.ivSplash.setVisibility(View.VISIBLE);
        this.skipView.setVisibility(View.VISIBLE);
        this.ivSplash.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ActivityNavigator.viewUri(getActivity(DataActivity.this), PrefsHelper.getString("data_url"));
            }
        });
        ImageLoader.loadImageWithReferer(this.activity, PrefsHelper.getString("data_pic"), this.ivSplash, "");
        // Cancelling before start restarts the countdown from six seconds; if the timer was
        // already dropped, the null check skips it.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer.start();
        }
        // Tapping the skip text leaves through exitOrFinish, which leaves at once once onResume
        // has run.
        this.skipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                DataActivity.skipSplash(DataActivity.this);
            }
        });
    }
    
    /**
     * Static helpers that the inner listeners and the timer use to reach the activity.
     */
    public static void skipSplash(final DataActivity dataActivity) {
        dataActivity.exitOrFinish();
    }
    
    public static BaseActivity getActivity(final DataActivity dataActivity) {
        return dataActivity.activity;
    }
}
