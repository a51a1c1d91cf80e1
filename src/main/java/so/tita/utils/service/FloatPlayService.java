package so.tita.utils.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.tita.FloatPlayPosFindCallback;
import app.tita.R;
import app.tita.WebDataManager;
import so.tita.utils.SKUtils;
import so.tita.utils.player.MyJzvdStd;

/**
 * 悬浮窗播放: plays an address in a small window over other apps (the overlay permission is
 * asked for by ActivityNavigator.startFloatService) until it is closed or the service stops.
 */
public class FloatPlayService extends Service {
    public WindowManager windowManager;
    public View floatView;
    /**
     * The jzvd player in the window.
     */
    public View playerView;
    public String url;
    public String title;
    public String key;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start plays the intent's address; the window is made by the first one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        url = intent.getStringExtra("key_string");
        title = intent.getStringExtra("key_string_one");
        key = intent.getStringExtra("key_string_two");
        if (floatView == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            floatView = LayoutInflater.from(this).inflate(R.layout.float_player, null);
            playerView = floatView.findViewById(R.id.float_player);
            floatView.findViewById(R.id.tv_float_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopSelf();
                }
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.BOTTOM;
            windowManager.addView(floatView, params);
        } else {
            ((MyJzvdStd) playerView).reset();
        }
        // The key of the episode (the address itself when there is none) finds the position.
        WebDataManager.findVideoPlayPos(SKUtils.getVideoKey(key == null || key.isEmpty() ? url : key), new FloatPlayPosFindCallback(this));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            ((MyJzvdStd) playerView).reset();
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
