/*
 * Before each draw, checks how many lines the owner's text view has laid out; above four lines,
 * the container is set to full width and 250 dp tall.
 */
package app.tita;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final LayoutOwner owner;

    public LineCountPreDrawListener(LayoutOwner layoutOwner) {
        this.owner = layoutOwner;
    }

    public boolean onPreDraw() {
        int lineCount = this.owner.textView.getLineCount();
        if (lineCount > 4) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.owner.container.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dp(250);
            this.owner.container.setLayoutParams(layoutParams);
        }
        // Returning true lets the current draw proceed; the listener is not removed here, so the
        // check runs again on every draw pass.
        return true;
    }
}
