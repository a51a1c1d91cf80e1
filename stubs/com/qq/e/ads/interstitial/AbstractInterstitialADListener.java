// Stand-in for the GDT ads SDK's interstitial listener base (only onNoAD is ever called here).
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);
}
