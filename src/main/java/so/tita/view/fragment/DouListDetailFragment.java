/*
 * Shows the entries of one list in a vertical RecyclerView and pages through them with an
 * endless-scroll listener whose requests go to the presenter, cast to DouListApi. The list to show
 * is read from ObjectCache in onCreate, and initView returns early without it, so nothing is wired
 * or loaded. loadData first resolves the web source (looked up once, then kept in webSource) and
 * then asks the scroll listener to refresh. Responses are handed to the presenter's saveList, and
 * results come back through onDataLoaded, which merges them into dataList and the adapter, updates
 * the host activity's description and cover, and shows the retry layout when the list is empty.
 * loadedCount and hasMore are the paging state shared by the refresh listener, requestPage and
 * onDataLoaded.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.List;

import okhttp3.ResponseBody;

import org.litepal.crud.callback.FindCallback;

import retrofit2.Call;

import app.tita.R;
import so.tita.adapter.DouListDetailAdapter;
import app.tita.ImageLoader;
import app.tita.WebDataManager;
import so.tita.common.view.RecyclerFragment;
import so.tita.data.bean.DouListDetailParcel;
import so.tita.data.bean.UseWebViewReqParcel;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.WebSourceDouListData;
import app.tita.DouListApi;
import app.tita.DouListView;
import app.tita.TaskListener;
import app.tita.ObjectCache;
import app.tita.DouBanListPresenter;
import app.tita.DouListCoverCallback;
import so.tita.view.activity.DouListDetailActivity;
import so.tita.widget.listener.EndlessOnScrollListener;

public class DouListDetailFragment extends RecyclerFragment implements DouListView {

    public DouListDetailAdapter adapter;
    /**
     * Read by the scroll listener to decide whether another page may be requested; reset to true
     * on refresh and set false only when a load reports isLoadAll with an empty page.
     */
    public boolean hasMore = true;
    /**
     * Count of items received so far, sent as the offset to requestList; reset to 0 on refresh and
     * increased by the size of each non-empty page.
     */
    public int loadedCount;
    public DouListData listData;
    public WebSourceDouListData webSource;

    @BindView(R.id.layout_ing_retry)
    public RelativeLayout layoutIngRetry;


    /**
     * Static accessors let the anonymous scroll listener reach the inherited presenter and refresh
     * layout.
     */
    public static TaskListener getPresenter(DouListDetailFragment detailFragment) {
        return detailFragment.presenter;
    }

    public static SwipeRefreshLayout getRefreshLayout(DouListDetailFragment detailFragment) {
        return detailFragment.mRefreshLayout;
    }

    public final void loadData() {

        // Returns until the views exist, since both the refresh layout and the retry layout are
        // changed below.
        if (mRefreshLayout == null) {
            return;
        }

        if (webSource == null) {
            // Without a web source, it is looked up asynchronously; a null result shows and
            // requests nothing, so the current layout stays as it is.
            WebDataManager.findSPData(new FindCallback<WebSourceDouListData>() {
                @Override
                public void onFinish(WebSourceDouListData result) {
                    if (result != null) {
                        webSource = result;
                        layoutIngRetry.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.setRefreshing(true);
                        // Relies on initView having already stored the listener in the
                        // scrollListener field.
                        scrollListener.refresh();
                    }
                }
            });
        } else {
            layoutIngRetry.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
            scrollListener.refresh();
        }
    }

    @Override
    public TaskListener createPresenter() {
        return new DouBanListPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (listData == null) {
            return;
        }
        mRecyclerView.setItemAnimator(null);
        // The swipe gesture is turned off; the layout is used here to show the refreshing spinner
        // and to be hidden behind the retry layout.
        mRefreshLayout.setEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        adapter = new DouListDetailAdapter(context);
        mRecyclerView.setAdapter(adapter);

        //设置在触发时间回应
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from the first item, so the offset and the more flag are reset
                // before loading.
                loadedCount = 0;
                hasMore = true;
                loadData();
            }
        };

        mRefreshLayout.setOnRefreshListener(listener);

        //重新设置recyclerView加载更多的方法
        EndlessOnScrollListener<DouListDetailParcel> scrollListener = new EndlessOnScrollListener<DouListDetailParcel>() {


            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return DouListDetailFragment.getRefreshLayout(DouListDetailFragment.this);
            }


            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return DouListDetailFragment.this.getLayoutManager();
            }

            @Override
            public List<DouListDetailParcel> getDataList() {
                return dataList;
            }


            @Override
            public UseWebViewReqParcel getRequest(int currentPage) {
                return null;
            }

            @Override
            public RecyclerView.Adapter getAdapter() {
                return DouListDetailFragment.this.getAdapter();
            }

            @Override
            public Call<ResponseBody> requestPage(int currentPage) {
                // Returns null while the web source is unresolved. The offset comes from
                // loadedCount, not currentPage, so paging depends on onDataLoaded updating that
                // count.
                if (webSource == null) return null;
                return ((DouListApi) presenter).requestList(listData.getLinkMobile(), loadedCount, webSource);
            }

            @Override
            public void onPageStart(String url, int currentPage) {

            }

            @Override
            public void onLoadError(Throwable throwable) {
                // A failed load switches to the retry layout only when the adapter has nothing to
                // show; with items on screen the list stays visible.
                if (adapter.items == null || adapter.items.isEmpty()) {
                    layoutIngRetry.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleResponse(ResponseBody response, int currentPage) {
                ((DouListApi) getPresenter(DouListDetailFragment.this)).saveList(response, currentPage, webSource);
            }
        };
        // Stores the local listener in the inherited field, so loadData and onDataLoaded can reach
        // it, and registers it for scroll events.
        mRecyclerView.addOnScrollListener(this.scrollListener = scrollListener);


        loadData();
    }

    @Override
    public void onDataLoaded(boolean isLoadAll, List<DouListDetailParcel> dataList, String desc, int currentPage) {
        // Ends the load state before anything else, even for an empty or null page.
        scrollListener.onLoadComplete();

        // An empty description falls back to a fixed placeholder text in the host activity.
        if (getActivity() != null && getActivity() instanceof DouListDetailActivity) {
            DouListDetailActivity activity = (DouListDetailActivity) getActivity();
            activity.description = desc;
            if (activity.tvDesc != null) {
                if (TextUtils.isEmpty(desc)) {
                    activity.tvDesc.setText("暂无简介");
                } else activity.tvDesc.setText(desc);
            }


            // On a non-empty first page, if the list has no cover yet, the first item's cover
            // becomes the list cover and is loaded into the activity's background image with a
            // palette callback.
            if (currentPage == 0 && dataList != null && !dataList.isEmpty()) {
                DouListDetailActivity activty = (DouListDetailActivity) getActivity();
                String cover = dataList.get(0).getCover();
                if (TextUtils.isEmpty(activty.douListData.getCover())) {
                    activty.douListData.setCover(cover);
                    ImageLoader.loadImageWithPalette(activty.context, activty.douListData.getCover(), "",
                            activty.ivCoverBg, new DouListCoverCallback(activty));
                }
            }

        }

        // For example, two pages of 20 give loadedCount 40. An empty page without isLoadAll
        // changes neither value, so the next request reuses the same offset.
        if (dataList != null && !dataList.isEmpty()) {
            loadedCount += dataList.size();
            hasMore = true;
        } else if (isLoadAll) {
            hasMore = false;
        }

        if (currentPage == 0 && !this.dataList.isEmpty() && dataList != null && dataList.isEmpty()) {
            // keep the current items when a refresh returns an empty page
        } else if (dataList != null && !dataList.isEmpty()) {
            // A first page replaces dataList and later pages append to it. The adapter's items are
            // then rebuilt from dataList and the whole list is redrawn.
            if (currentPage == 0) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            if (!this.dataList.isEmpty()) {
                adapter.items.clear();
                adapter.items.addAll(this.dataList);
            }
            adapter.notifyDataSetChanged();

        }

        // Checked after every load, so an empty first result also swaps the list for the retry
        // layout.
        if (adapter.items == null || adapter.items.isEmpty()) {
            layoutIngRetry.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reads the list stored under "key_parcel". Any failure, such as a wrong type, is
            // printed and leaves listData null, which makes initView skip all setup.
            listData = (DouListData) ObjectCache.getInstance().getCached("key_parcel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
