/*
 * Shows a three-column grid of list entries fetched page by page through the presenter, using the
 * number of items already received as the request position. Automatic loading starts at view
 * creation on the default index page or when the fragment becomes visible, and stops once a
 * non-empty first page has arrived. Results come back through onDataLoaded for cached content and
 * onPageLoaded for fetched pages; both write into the shared dataList and push it into the
 * adapter. A retry layout replaces the list whenever the adapter ends up empty, and a download
 * event for the source URL either restarts paging or counts as an empty first page.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import app.tita.C;
import app.tita.R;
import so.tita.adapter.DouListAdapter;
import so.tita.common.view.RecyclerFragment;
import app.tita.RemoteSourceApi;
import so.tita.data.bean.UseWebViewReqParcel;
import so.tita.data.event.ReqWebSourceEvent;
import so.tita.data.sql.DouListData;
import app.tita.ResultSink;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.DoubanListFetcher;
import app.tita.ViewProvider;
import app.tita.DensityUtils;
import app.tita.WebSourceLoader;
import app.tita.DataLoadTask;
import so.tita.widget.decoration.GridSpanDecoration;
import so.tita.widget.listener.EndlessOnScrollListener;

public class DouListFragment extends RecyclerFragment implements ResultSink, ViewProvider {

    public DouListAdapter adapter;
    /**
     * Number of items received since the last reset; createCall sends it as the fetch position, so
     * the page index itself is never sent.
     */
    public int offset;
    /**
     * Cleared only when an empty page arrives with end set; canLoadMore returns it to stop further
     * paging.
     */
    public boolean hasMore = true;
    /**
     * True when the saved default_index_page preference is 0; decides whether loading starts at
     * view creation and whether a first page is cached.
     */
    public boolean defaultIndexPage;

    @BindView(R.id.layout_ing_retry)
    public RelativeLayout layoutIngRetry;

    @Override
    public TaskListener createPresenter() {
        return new DoubanListFetcher();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doulist;
    }

    @Override
    public View getContentView() {
        return mRecyclerView;
    }

    /**
     * Does nothing before the view exists or when callNow is false; otherwise hides the retry
     * layout, shows the refresh spinner and either fetches the source or refreshes it if outdated.
     */
    public final void loadData(boolean callNow) {
        if (!viewCreated) return;
        if (callNow) {
            layoutIngRetry.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
            // Without source data the scroll listener is not reset here; onWebSourceDownload
            // resets it when a download of C.douListUrl succeeds.
            if (WebSourceLoader.getDouListData() == null) {
                WebSourceLoader.fetchDouListSource(context);
            } else {
                WebSourceLoader.updateDouListIfOutdated(getContext());
                scrollListener.reset();
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        defaultIndexPage = PrefsHelper.getInt("default_index_page") == 0;
        mRecyclerView.setItemAnimator(null);
        // The swipe gesture is off, so the refresh listener below is not triggered by the user;
        // loadData still shows the spinner through setRefreshing.
        mRefreshLayout.setEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DouListAdapter(activity, new ArrayList<>(), null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new GridSpanDecoration(DensityUtils.dp(8)));
        // On the default page, content cached from an earlier non-empty first page is read back
        // and handed to the presenter with fromCache true and page 0.
        if (defaultIndexPage) {
            DataLoadTask task = new DataLoadTask(context);
            task.load(DataLoadTask.KEY, new DataLoadTask.Callback() {
                @Override
                public void onResult(String content) {
                    ((RemoteSourceApi) presenter).showResult(true, content, 0);
                }
            });
            task.execute();
        }
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset and hasMore restarts paging from the first item.
                offset = 0;
                hasMore = true;
                loadData(true);
            }
        });
        scrollListener = new EndlessOnScrollListener<DouListData>() {
            @Override
            public boolean canLoadMore() {
                return hasMore;
            }

            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return mRefreshLayout;
            }

            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return DouListFragment.this.getLayoutManager();
            }

            @Override
            public List<DouListData> getDataList() {
                return dataList;
            }

            @Override
            public UseWebViewReqParcel createReqParcel(int reqPage) {
                return null;
            }

            @Override
            public RecyclerView.Adapter getAdapter() {
                return DouListFragment.this.getAdapter();
            }

            @Override
            public Call<ResponseBody> createCall(int reqPage) {
                // reqPage is ignored; the request position is offset, e.g. 40 after two pages of
                // 20 items.
                return ((RemoteSourceApi) presenter).fetchContent(offset);
            }

            @Override
            public void onResult(String url, int pageNum) {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed load swaps to the retry layout only when nothing is shown; existing
                // items stay otherwise.
                if (adapter.isEmpty()) {
                    layoutIngRetry.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(ResponseBody response, int pageNum) {
                try {
                    // response.string() reads the whole body; if reading throws, an empty string
                    // is passed on so the presenter still handles page pageNum.
                    String content = response.string();
                    ((RemoteSourceApi) presenter).showResult(false, content, pageNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((RemoteSourceApi) presenter).showResult(false, "", pageNum);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        loadData(defaultIndexPage && !loaded);
    }

    @Override
    public void onDataLoaded(boolean fromCache, List<DouListData> list, String content) {
        if (!fromCache) return;
        dataList.addAll(list);
        scrollListener.loadable = true;
        adapter.replaceData(dataList);
    }

    @Override
    public void onPageLoaded(boolean end, List<DouListData> list, String content, int pageNum) {
        // Ends the pending load on the scroll listener before the page is applied.
        scrollListener.finishLoad();
        // Marks the first load done so loadData stops starting on its own; e.g. page 0 with 20
        // items sets loaded.
        if (pageNum == 0 && !list.isEmpty()) loaded = true;

        // An empty page drops hasMore only when end is set; a non-empty one grows offset by its
        // size, e.g. offset 0 with 20 items gives 20 for the next createCall.
        if (list == null || list.isEmpty()) {
            if (end) hasMore = false;
        } else {
            offset += list.size();
            hasMore = true;
        }
        if (pageNum == 0 && !dataList.isEmpty() && list.isEmpty()) {
            // an empty first page keeps the items already shown
        } else {
            // An empty page 0 with nothing shown clears the list, while empty later pages change
            // nothing; a non-empty page 0 replaces the items and later pages append.
            if (list == null || list.isEmpty()) {
                if (pageNum == 0) {
                    dataList.clear();
                    adapter.replaceData(dataList);
                }
            } else {
                if (pageNum == 0) {
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.replaceData(dataList);
            }
        }

        // Caches the content of a non-empty first page for the next start of the default index
        // page.
        if (defaultIndexPage && !TextUtils.isEmpty(content) && !list.isEmpty() && pageNum == 0) {
            DataLoadTask task = new DataLoadTask(context);
            task.load(DataLoadTask.KEY, content);
            task.execute();
        }

        // Runs after every page, so an empty result with no earlier items leaves only the retry
        // layout visible.
        if (adapter.isEmpty()) {
            layoutIngRetry.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSourceDownload(ReqWebSourceEvent event) {
        // Only downloads of C.douListUrl concern this list. A failed download is handled as an
        // empty first page, so the current items stay, or the retry layout shows if there are
        // none.
        if (event.getUrlWebSource().equals(C.douListUrl)) {
            if (event.isSuccess()) {
                scrollListener.reset();
            } else {
                onPageLoaded(false, new ArrayList<>(), "", 0);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts the first load unless a non-empty first page has already
        // arrived; calls before the view is created are ignored by loadData.
        loadData(isVisibleToUser && !loaded);
    }

}
