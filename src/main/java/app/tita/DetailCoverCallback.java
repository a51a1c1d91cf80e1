/*
 * Image-load listener that paints the colour it receives onto the detail screen's cover mask
 * background and ignores the bitmap itself.
 */
package app.tita;

import android.graphics.Bitmap;

import so.tita.view.activity.DetailActivity;

public class DetailCoverCallback implements ImageLoader.BitmapResultListener {
    public final DetailActivity activity;

    public DetailCoverCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int mask) {
        activity.ivCoverMask.setBackgroundColor(mask);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {

    }
}
