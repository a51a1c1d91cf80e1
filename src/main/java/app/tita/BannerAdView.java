package app.tita;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner ad view (the ad SDK is not part of this build): an empty frame that
 * shows no ad.
 */
public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context) {
        super(context);
    }
}
