/*
 * Sets the spacing around each cell of a grid list so that outer edges get a full gap and inner
 * edges get half a gap. Neighbouring cells therefore add up to a full gap between them, and the
 * left and right sides are swapped for right-to-left layouts.
 */
package so.tita.widget.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpanDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpanDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The list must use a GridLayoutManager, and each child's params must be grid params, or
        // these casts throw.
        GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
        final int spanCount = grid.getSpanCount();

        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int cIndex = params.getSpanIndex();
        int cSize = params.getSpanSize();

        // Example with spacing 10 and spanCount 3: the cell at span index 0 gets left 10, and the
        // cells at index 1 and 2 get left 5.
        outRect.left = cIndex != 0 ? spacing / 2 : spacing;
        // A cell touches the right edge when its index plus its size equals spanCount. With 3
        // spans, a cell at index 2 and size 1 gives 2+1=3, so right is 10, and two half gaps of 5
        // meet in the middle. An odd spacing such as 7 rounds down to inner gaps of 3+3=6.
        outRect.right = cIndex + cSize != spanCount ? spacing / 2 : spacing;

        // Rows get half a gap above and below, so the space between rows is a full gap, but the
        // top and bottom of the list get only half.
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;

        // In a right-to-left layout span index 0 sits at the right edge, so the full edge gap must
        // move to the right side.
        boolean isRtl = ((ViewGroup) parent).getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            int left = outRect.left;
            outRect.left = outRect.right;
            outRect.right = left;
        }
    }
}
