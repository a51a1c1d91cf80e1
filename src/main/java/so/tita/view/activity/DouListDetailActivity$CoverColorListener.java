/*
 * Tints the activity's cover mask with the color that ImageLoader reports for the loaded cover.
 * The bitmap callback does nothing here.
 */
package so.tita.view.activity;

import android.graphics.Bitmap;

import app.tita.ImageLoader;

public class DouListDetailActivity$CoverColorListener implements ImageLoader.BitmapResultListener {
    public final DouListDetailActivity activity;

    public DouListDetailActivity$CoverColorListener(DouListDetailActivity douListDetailActivity) {
        this.activity = douListDetailActivity;
    }

    @Override
    public void onResult(int color) {
        this.activity.ivCoverMask.setBackgroundColor(color);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
    }
}
