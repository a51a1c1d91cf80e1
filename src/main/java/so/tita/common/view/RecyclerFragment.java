package so.tita.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import app.tita.TaskListener;
import so.tita.widget.listener.EndlessOnScrollListener;

/**
 * Base of the paged lists: a RecyclerView in a SwipeRefreshLayout (bound by
 * RecyclerFragment_ViewBinding; the layout fragment_recycler unless the screen gives its own),
 * the rows it shows and the listener that pages them.
 */
@SuppressWarnings("rawtypes")
public abstract class RecyclerFragment extends BaseFragment<TaskListener> {
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * The listener that pages the list, under the names the screens use.
     */
    public EndlessOnScrollListener scrollListener;
    public EndlessOnScrollListener mScrollListener;
    public EndlessOnScrollListener endlessListener;
    public EndlessOnScrollListener loader;
    /**
     * The rows shown, one list under both names.
     */
    public List dataList = new ArrayList();
    public List items = dataList;
    /**
     * True once a first page with rows has arrived.
     */
    public boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView == null ? null : mRecyclerView.getAdapter();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView == null ? null : mRecyclerView.getLayoutManager();
    }

    /**
     * The view that scrolls, for a parent that coordinates scrolling with it.
     */
    public View getScrollableView() {
        return mRecyclerView;
    }

    public View getContentView() {
        return getScrollableView();
    }

    /**
     * A page still loading is dropped with the views.
     */
    @Override
    public void onDestroyView() {
        for (EndlessOnScrollListener listener : new EndlessOnScrollListener[]{scrollListener, mScrollListener, endlessListener, loader}) {
            if (listener != null) {
                listener.stop();
            }
        }
        super.onDestroyView();
    }
}
