package so.tita.widget.MyCoordinatorLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import so.tita.common.view.RecyclerFragment;

/**
 * A CoordinatorLayout whose collapsing header can be dragged by hand only while the page below it
 * is scrolled to its top, so the header never opens over a list that is scrolled half way.
 */
public class MyCoordinatorLayout extends CoordinatorLayout {
    public NestedScrollView nestedScrollView;
    public RecyclerFragment currentContainer;

    public MyCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public MyCoordinatorLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The scroll view that holds the pages.
     */
    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * The page now shown, whose list decides whether the header can be dragged.
     */
    public void setCurrentScrollableContainer(RecyclerFragment container) {
        this.currentContainer = container;
    }

    /**
     * True when neither the scroll view nor the current page's list can scroll further up.
     */
    public boolean isContentAtTop() {
        if (nestedScrollView != null && nestedScrollView.canScrollVertically(-1)) {
            return false;
        }
        View list = currentContainer == null ? null : currentContainer.mRecyclerView;
        return list == null || !list.canScrollVertically(-1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (child instanceof AppBarLayout && behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return isContentAtTop();
                    }
                });
            }
        }
    }
}
