/*
 * Tints the cover mask of a DouListDetailActivity with the color an ImageLoader result reports;
 * the bitmap callback does nothing, so only onResult has an effect.
 */
package app.tita;

import android.graphics.Bitmap;

import so.tita.view.activity.DouListDetailActivity;

public class DouListCoverCallback implements ImageLoader.BitmapResultListener {

    public final DouListDetailActivity activity;

    public DouListCoverCallback(DouListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {

    }

    @Override
    public void onResult(int color) {
        activity.ivCoverMask.setBackgroundColor(color);
    }
}
