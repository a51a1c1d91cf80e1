// Stand-in for the GDT ads SDK's unified interstitial ad: loads no ad and reports onNoAD on the main looper.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Loads nothing: the listener hears onNoAD after this call returns. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAd());
            }
        });
    }

    /** Nothing is ever received, so the members below have no ad to read or show. */
    public int getAdPatternType() {
        return 0;
    }

    public int getECPMLevel() {
        return -1;
    }

    public Map<String, Object> getExt() {
        return null;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void showAsPopupWindow() {
    }

    public void destroy() {
    }
}
