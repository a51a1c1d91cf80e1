// Stand-in for the GDT ads SDK's native express ad: loads no ad and reports onNoAD on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    /** Loads nothing: the listener hears onNoAD after this call returns. */
    public void loadAD(int count) {
        // The count is ignored and onADLoaded is never called, whereas the SDK requests up to that
        // many ads and passes them to that callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAd());
            }
        });
    }

    public interface NativeExpressADListener {
        void onADClicked(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADLoaded(List<NativeExpressADView> list);

        void onADOpenOverlay(NativeExpressADView adView);

        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);
    }
}
