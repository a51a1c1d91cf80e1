/*
 * Shows a vertical list of engine results for one web source and category, reading its starting
 * keys from a shared object cache when created. Paging runs through a scroll listener whose calls
 * are built and parsed by the presenter, cast to EngineLoader, using the web source record looked
 * up by code and kept in webSourceData. Results return through the two listener callbacks, which
 * fill dataList and hand it to the adapter. Page calls cannot be built until the record is found,
 * so loadData and setParam fetch or drop it first. When nothing is listed, a retry layout replaces
 * the refresh layout.
 */
package so.tita.view.fragment;

import android.os.AsyncTask;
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
import so.tita.adapter.NewestAdapter;
import app.tita.WebDataManager;
import app.tita.TaskListener;
import app.tita.EngineLoader;
import app.tita.ObjectCache;
import app.tita.EngineResultListener;
import app.tita.NewestPresenter;
import app.tita.DataLoadTask;
import so.tita.common.view.RecyclerFragment;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.bean.UseWebViewReqParcel;
import so.tita.data.sql.WebSourceData;
import so.tita.widget.listener.EndlessOnScrollListener;

public class NewestContentFragment extends RecyclerFragment
        implements EngineResultListener {

    /**
     * Created in initView only when all three keys are non-empty; otherwise it stays null, which
     * setParam checks for.
     */
    public NewestAdapter adapter;
    /**
     * searchKeyword is the keyword sent with page calls, webSourceKey is the code used to look up
     * webSourceData, and secondaryKey is the category given to the adapter and presenter.
     */
    public String searchKeyword, webSourceKey, secondaryKey;
    /**
     * Cached source record: null until a lookup succeeds, and reset to null when setParam switches
     * to a different source code.
     */
    public WebSourceData webSourceData;
    /**
     * When true, initView runs DataLoadTask to get a key for a first load, and a non-empty first
     * page has its keyword stored through DataLoadTask.
     */
    public boolean searchEnabled;
    @BindView(R.id.layoutIngRetry)
    public RelativeLayout layoutIngRetry;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are read one at a time, so a failed cast or a null unboxed into the boolean is
        // caught and printed, leaving the fields read before the failure set and the rest
        // unchanged.
        try {
            this.searchKeyword = (String) ObjectCache.getInstance().getCached("key_string");
            this.webSourceKey = (String) ObjectCache.getInstance().getCached("key_string_one");
            this.secondaryKey = (String) ObjectCache.getInstance().getCached("key_string_two");
            this.searchEnabled = (boolean) ObjectCache.getInstance().getCached("key_boolean");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TaskListener createPresenter() {
        return new NewestPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newest_content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without all three keys nothing is set up here, so the adapter and scroll listener stay
        // unset.
        if (TextUtils.isEmpty(searchKeyword) ||
                TextUtils.isEmpty(webSourceKey) || TextUtils.isEmpty(secondaryKey))
            return;

        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NewestAdapter(activity, secondaryKey);
        adapter.setClickListener(new NewestAdapter.ClickListener() { });
        mRecyclerView.setAdapter(adapter);

        if (searchEnabled) {
            DataLoadTask task = new DataLoadTask(activity);
            task.load(DataLoadTask.TASK_KEY, new DataLoadTask.Callback() {
                @Override
                public void onResult(String key) {
                    // With no cached record, the source is looked up by code first; startLoad runs
                    // only if the lookup finds a record, otherwise the returned key is dropped.
                    if (webSourceData == null) {
                        WebDataManager.findBuiltInWebSourceByCode(webSourceKey, new FindCallback<WebSourceData>() {
                            @Override
                            public void onFinish(WebSourceData webSourceData) {
                                if (webSourceData != null) {
                                    NewestContentFragment.this.webSourceData = webSourceData;
                                    ((EngineLoader) presenter).startLoad(key, secondaryKey, NewestContentFragment.this.webSourceData);
                                }
                            }
                        });
                    } else {
                        ((EngineLoader) presenter).startLoad(key, secondaryKey, NewestContentFragment.this.webSourceData);
                    }
                }
            });
            task.execute();
        }

        // Pull-to-refresh restarts through loadData, which repeats the source lookup when no
        // record is cached.
        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        };
        mRefreshLayout.setOnRefreshListener(refreshListener);
        // buildCall and onResponse route each page's request and reply through the presenter,
        // which needs webSourceData for the base URL, the user agent and parsing.
        EndlessOnScrollListener scrollListener = new EndlessOnScrollListener<EngineResultParcel>() {
            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return mRefreshLayout;
            }
            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return NewestContentFragment.this.getLayoutManager();
            }
            @Override
            public List<EngineResultParcel> getDataList() {
                return dataList;
            }
            @Override
            public UseWebViewReqParcel getRequest(int page) {
                return null;
            }
            @Override
            public RecyclerView.Adapter getAdapter() {
                return NewestContentFragment.this.getAdapter();
            }
            @Override
            public Call<ResponseBody> buildCall(int page) {
                // 加载下一页
                if (webSourceData == null)
                    return null;
                // The page call uses the search keyword, the page number and the record's real
                // base URL and user agent; null is returned instead when no record is cached.
                return ((EngineLoader) presenter).buildPageCall(
                        searchKeyword,
                        page,
                        webSourceData.getBaseUrlReal(),
                        webSourceData.getUserAgent()
                );
            }
            @Override
            public void onLoadError(Throwable e) {
                // The retry layout appears only when the list is still empty; a failed later page
                // leaves the loaded items on screen.
                if (adapter.getItems().isEmpty()) {
                    layoutIngRetry.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onResponse(ResponseBody response, int page) {
                ((EngineLoader) presenter)
                        .parseResponse(response, secondaryKey, page, webSourceData);
            }
            @Override
            public void onPageStart(String url, int page) { }
        };
        // Stored in mScrollListener so that loadData and the result callbacks can reset it and end
        // its loading state.
        mRecyclerView.addOnScrollListener(mScrollListener = scrollListener);

        // 请求网络
        if (!getUserVisibleHint() || (adapter.getItemCount() != 0))
            return;
        // The first load runs only while the fragment is visible and the list is empty; for
        // example, coming back with 20 items already listed skips it.
        loadData();
    }

    /**
     * Points this page at another category or source and loads it from its first page.
     */
    public void setParam(String searchKeyword, String webSourceKey, String secondaryKey, boolean searchEnabled) {
        // The old code is compared before it is overwritten: a different code drops the cached
        // record so that loadData looks up the new one, while the same code keeps it. webSourceKey
        // must not be null here.
        if (!webSourceKey.equals(this.webSourceKey)) {
            webSourceData = null;
        }
        this.searchKeyword = searchKeyword;
        this.webSourceKey = webSourceKey;
        this.secondaryKey = secondaryKey;
        this.searchEnabled = searchEnabled;
        // The list is emptied and handed to the adapter before loading, so items from the previous
        // category do not stay on screen.
        dataList.clear();
        if (adapter != null) {
            adapter.category = secondaryKey;
            adapter.setItems(dataList);
        }
        loadData();
    }

    public final void loadData() {
        // Before the view exists the refresh layout is null and nothing happens; initView makes
        // the first load later.
        if (mRefreshLayout == null)
            return;

        // Both branches end by showing the refresh layout as refreshing and resetting the scroll
        // listener; without a record this waits for the lookup, and a lookup that finds nothing
        // leaves the screen unchanged.
        if (webSourceData == null) {
            WebDataManager.findBuiltInWebSourceByCode(webSourceKey, new FindCallback<WebSourceData>() {
                @Override
                public void onFinish(WebSourceData webSourceData) {
                    if (webSourceData != null) {
                        NewestContentFragment.this.webSourceData = webSourceData;
                        layoutIngRetry.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.setRefreshing(true);
                        if (mScrollListener != null)
                            mScrollListener.reset();
                    }
                }
            });
        } else {
            layoutIngRetry.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
            if (mScrollListener != null)
                mScrollListener.reset();
        }
    }

    @Override
    public void onEngineResults(boolean success, List<EngineResultParcel> items) {
        // Results fill the list only while it is empty and are ignored once anything is listed;
        // the success flag is not read.
        if (dataList.isEmpty()) { // 现在列表为空
            dataList.addAll(items);
            mScrollListener.setLoadComplete(true); // 数据已经加载完毕
            adapter.setItems(dataList); // 刷新Adapter
        }
    }

    @Override
    public void onEngineResultsFor(boolean success, List<EngineResultParcel> items, String keyword, int page) {
        // The listener's loading state ends first, whatever the result.
        mScrollListener.finishLoading();
        // Page 0 with 10 items listed and an empty reply keeps those 10; a non-empty page 0
        // replaces the list, and later pages append, so page 2 with 10 items after 20 gives 30.
        if (page == 0 && !dataList.isEmpty() && items.isEmpty()) {
            // 已经加载过了，这次加载没内容，默认不进行提示
        } else {
            if (items != null && !items.isEmpty()) {
                if (page == 0) // 第一页启动前，都清空列表
                    dataList.clear();
                dataList.addAll(items);
                adapter.setItems(dataList); // 刷新数据
            }
        }

        // The keyword is saved through DataLoadTask only for a non-empty first page on a fragment
        // with search enabled.
        if (searchEnabled && page == 0 && !TextUtils.isEmpty(keyword) &&
                (items != null && !items.isEmpty())) {
            DataLoadTask task = new DataLoadTask(activity);
            task.load(DataLoadTask.TASK_KEY, keyword);
            task.execute();
        }

        // 显示提示界面
        if (adapter.getItems().isEmpty()) {
            // Any result that leaves the list empty swaps in the retry layout, whose retry view
            // calls loadData when clicked.
            layoutIngRetry.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }
}
