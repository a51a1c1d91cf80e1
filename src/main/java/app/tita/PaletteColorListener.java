/*
 * Turns a generated Palette into one color for the owner's target: dark vibrant first, then dark
 * muted, then the app's primary color.
 */
package app.tita;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import app.tita.PaletteHelper.ColorTarget;

/**
 * Material Palette 颜色配置
 */

public class PaletteColorListener implements Palette.PaletteAsyncListener {
    public final ColorTarget owner;

    public PaletteColorListener(ColorTarget colorTarget) {
        owner = colorTarget;
    }

    @Override
    public void onGenerated(Palette palette) {
        int defaultColor = ContextCompat.getColor(owner.context, R.color.colorPrimary);
        int vibrant =palette.getDarkVibrantColor(defaultColor);

        // A result equal to the default means no dark vibrant color differed from it, so dark
        // muted is tried.
        if (vibrant == defaultColor)
            vibrant = palette.getDarkMutedColor(defaultColor);

        owner.target.onResult(vibrant);
    }
}
