/*
 * Sets spacing for a single-row or single-column list so that every gap, edges included, equals
 * spacing. The first item also gets the leading gap, and every item gets the trailing gap.
 */
package so.tita.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int orientation;

    public SpacesItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the two RecyclerView orientation constants are handled. For any other value nothing
        // is written to outRect, and super is not called.
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                outRect.top = spacing;
                outRect.bottom = spacing;

                // Only position 0 gets a left gap. Every item gets a right gap, so items never
                // collect a double gap between them.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = spacing;
                } else {
                    outRect.left = 0;
                }

                outRect.right = spacing;
                break;
            case RecyclerView.VERTICAL:
                // This mirrors the horizontal case on the vertical axis: the top gap goes only on
                // the first item, and every item gets a bottom gap.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = spacing;
                } else {
                    outRect.top = 0;
                }

                outRect.bottom = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
                break;
        }
    }
}
