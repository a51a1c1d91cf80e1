// Stand-in for the GDT ads SDK's unified interstitial ad: no ad service, so nothing implements it.
package com.qq.e.ads.interstitial2;

import java.util.Map;

public interface UnifiedInterstitialAD {
    int getAdPatternType();

    int getECPMLevel();

    Map<String, Object> getExt();

    void setMediaListener(UnifiedInterstitialMediaListener listener);

    void showAsPopupWindow();

    void destroy();
}
