// Stand-in for the GDT ads SDK's native ad view: no ad loads, so no instance is ever made.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();
}
