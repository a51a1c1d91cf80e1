/*
 * A frame that stays hidden until an ad is loaded into it. loadAd picks the id from adId, then
 * placementId, then adUnitId, builds the size from adWidth and adSize, and asks for at least one
 * ad. Each load destroys the previous ad view before showing the new one. No ad, a failed render
 * or the ad's own close hides the slot again. The setters of adStyle, position and refreshInterval
 * only store those values; nothing here reads them.
 */
package app.tita;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * A banner slot: loadAd asks the ad SDK for one ad under whichever id was set and shows it; with
 * no ad the slot stays hidden.
 */
public class BannerAdView extends FrameLayout implements NativeExpressAD.NativeExpressADListener {
    public String adId;
    public String adUnitId;
    public String placementId;
    /**
     * Height handed to the SDK as is; 0 or less gives the automatic height.
     */
    public int adSize;
    public int adStyle;
    /**
     * Width in pixels, converted with px2dp before it reaches the SDK; 0 or less means full width.
     */
    public int adWidth;
    public int position;
    public int refreshInterval;
    public NativeExpressADView adView;

    public BannerAdView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void loadAd(int count) {
        // When all three ids are null, the SDK is given null.
        String id = adId != null ? adId : placementId != null ? placementId : adUnitId;
        // -1 is the SDK's full width; adSize 0 is its automatic height
        ADSize size = new ADSize(adWidth > 0 ? DensityUtils.px2dp(adWidth) : -1, adSize > 0 ? adSize : -2);
        // A count below 1, such as 0, still asks for one ad.
        new NativeExpressAD(getContext(), size, id, this).loadAD(Math.max(count, 1));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // The old ad is destroyed before it is replaced, so repeated loads do not keep old views
        // alive.
        if (adView != null) {
            adView.destroy();
        }
        adView = list.get(0);
        removeAllViews();
        addView(adView);
        setVisibility(View.VISIBLE);
        adView.render();
    }

    @Override
    public void onNoAD(AdError error) {
        setVisibility(View.GONE);
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        // The frame is emptied, but adView still refers to the closed ad until the next load
        // destroys it.
        removeAllViews();
        setVisibility(View.GONE);
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        setVisibility(View.GONE);
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }
}
