package app.tita;

import android.content.Context;

public class ScreenUtils {

    public static int dp(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    /**
     * A color that is not set (0) becomes the default text color: dark, or white on a dark bar.
     */
    public static int themeColor(int color, boolean dark) {
        if (color != 0) {
            return color;
        }
        return dark ? 0xFF333333 : 0xFFFFFFFF;
    }
}
