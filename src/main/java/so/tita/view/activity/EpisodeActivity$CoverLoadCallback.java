/*
 * When the episode fragment reports its cover URL, loads that image into the activity's background
 * cover view through ImageLoader. The colour it returns then paints the mask view layered over the
 * cover, and the bitmap callback does nothing.
 */
package so.tita.view.activity;

import android.graphics.Bitmap;

import app.tita.ImageLoader;
import so.tita.view.fragment.EpisodeFragment;

public class EpisodeActivity$CoverLoadCallback implements EpisodeFragment.CoverListener {
    public final EpisodeActivity activity;

    public EpisodeActivity$CoverLoadCallback(EpisodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoverLoaded(String coverUrl) {
        ImageLoader.loadImageWithPalette(EpisodeActivity.contextOf(this.activity), coverUrl, "", this.activity.ivCoverBg, new ImageLoader.BitmapResultListener() {
            @Override
            public void onResult(int color) {
                // The colour comes from ImageLoader's palette result for the cover just loaded.
                EpisodeActivity$CoverLoadCallback.this.activity.ivCoverMask.setBackgroundColor(color);
            }

            @Override
            public void onBitmap(Bitmap bitmap) {
            }
        });
    }
}
