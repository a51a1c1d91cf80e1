package app.tita;

import android.content.Context;

/**
 * Palette support for cover images.
 */
public class PaletteHelper {

    /**
     * Where a cover's palette colour goes: the context that gives the default colour, and the
     * listener that receives the colour.
     */
    public static class ColorTarget {
        public final Context context;
        public final ImageLoader.BitmapResultListener target;

        public ColorTarget(Context context, ImageLoader.BitmapResultListener target) {
            this.context = context;
            this.target = target;
        }
    }
}
