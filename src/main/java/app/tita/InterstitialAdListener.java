/*
 * Reacts to interstitial ad load events for the player activity by showing the ad as soon as it is
 * received.
 */
package app.tita;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.comm.util.AdError;

import so.tita.view.activity.X5PlayerActivity;

public class InterstitialAdListener extends AbstractInterstitialADListener {
    public final X5PlayerActivity activity;

    public InterstitialAdListener(X5PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onADReceive() {
        // This relies on the activity having assigned interstitialAd before loading finishes.
        activity.interstitialAd.show();
    }

    @Override
    public void onNoAD(AdError error) {
        String.format(
                "LoadInterstitialAd Fail, error code: %d, error msg: %s",
                error.getErrorCode(),
                error.getErrorMsg());
    }
}
