/*
 * Shows search results for one keyword in a paged RecyclerView, and offers a retry panel when
 * nothing can be shown. onCreate reads the keyword and search type from the arguments. initViews
 * builds the adapter and a scroll listener that loads further pages. The listener sends each page
 * request through the presenter: a web-view request for type 2, a network call for the other
 * types. Loaded text goes back to the presenter's parseResult, and parsed pages arrive in
 * showResult. showResult fills the shared dataList and sets pageCount, which decides whether
 * paging goes on.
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

import app.tita.R;
import so.tita.adapter.SearchAdapter;
import so.tita.common.view.RecyclerFragment;
import so.tita.data.bean.DoubanSearchParcel;
import so.tita.data.bean.UseWebViewReqParcel;
import app.tita.TaskListener;
import app.tita.SearchPresenter;
import app.tita.SearchDataSource;
import app.tita.WebConfigListener;
import so.tita.widget.listener.EndlessOnScrollListener;

public class SearchFragment extends RecyclerFragment implements WebConfigListener {
    public SearchAdapter adapter;
    /**
     * Set by each showResult and reset to 0 by refreshData. For search types other than 2, a value
     * of 0 stops further paging.
     */
    public int pageCount = 0;
    public int searchType = 0;
    public String keyword;

    @Override
    public TaskListener createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter takes searchType when it is built, so onCreate must already have read the
        // arguments.
        adapter = new SearchAdapter(this.activity, this.searchType);

        mRecyclerView.setAdapter(this.adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        endlessListener = new EndlessOnScrollListener<DoubanSearchParcel.SubjectsEntity>() {
            @Override
            public boolean hasNextPage() {
                // Type 2 always reports another page. Other types page on only while the last
                // result gave a positive pageCount, so right after a refresh (pageCount 0) no
                // second page is requested.
                return (searchType == 2) || (pageCount > 0);
            }

            @Override
            public SwipeRefreshLayout getSwipeLayout() {
                return mRefreshLayout;
            }

            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return SearchFragment.this.getLayoutManager();
            }

            @Override
            public RecyclerView.Adapter getAdapter() {
                return SearchFragment.this.getAdapter();
            }

            @Override
            public List<DoubanSearchParcel.SubjectsEntity> getDataList() {
                return dataList;
            }

            @Override
            public UseWebViewReqParcel buildRequest(int start) {
                // buildRequest and requestSearch split the work by type: type 2 gets a web-view
                // request and no network call, and every other type gets the reverse.
                if (searchType == 2) {
                    return ((SearchDataSource) presenter).buildRequest(keyword, start);
                }
                return null;
            }

            @Override
            public retrofit2.Call<ResponseBody> requestSearch(int start) {
                if (searchType == 2) {
                    return null;
                } else {
                    return ((SearchDataSource) presenter).requestSearch(keyword, start);
                }
            }

            @Override
            public void onBodyLoaded(ResponseBody responseBody, int start) {
                // If reading the body as text throws, the presenter is still called, with an empty
                // string, so a load is not left without a parse step.
                try {
                    ((SearchDataSource) presenter).parseResult(responseBody.string(), start);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((SearchDataSource) presenter).parseResult("", start);
                }
            }

            @Override
            public void onStringLoaded(String html, int start) {
                try {
                    ((SearchDataSource) presenter).parseResult(html, start);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((SearchDataSource) presenter).parseResult("", start);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed load only replaces the list with the retry panel when nothing is
                // displayed yet; results already shown stay visible.
                if (adapter.subjects.isEmpty()) {
                    layoutIngRetry.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(endlessListener);

        // With no keyword the fragment stays idle until refreshData is called.
        if (!TextUtils.isEmpty(this.keyword)) {
            refreshData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the keyword stays null and the type stays 0.
        if (bundle != null) {

            this.keyword = bundle.getString("key_string");
            this.searchType = bundle.getInt("key_integer");
        }
    }

    @BindView(R.id.layout_ing_retry)
    public RelativeLayout layoutIngRetry;

    public final void refreshData() {
        // Views are not bound yet, so there is nothing to refresh.
        if (mRefreshLayout == null) {
            return;
        }

        pageCount = 0;
        layoutIngRetry.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshing(true);
        // Only types 0 and 2 start a load here; any other type just shows the refresh spinner.
        if (searchType == 0 || searchType == 2) {
            // Posting runs loadMore from the message queue after this call returns, once the
            // spinner and visibility changes are applied.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    endlessListener.loadMore();
                }
            });
        }
    }

    @Override
    public void showResult(boolean isDouban, List<DoubanSearchParcel.SubjectsEntity> subjectsEntities, String errMsg, int start, int pageCount, int type) {
        endlessListener.onLoadComplete();
        this.pageCount = pageCount;
        // A first page (start 0) with no items is ignored while older results exist, so they stay
        // on screen. For example, 10 items at start 0 replace the list, and 10 items at start 20
        // are appended.
        if (start != 0 || dataList.isEmpty() || (subjectsEntities != null && !subjectsEntities.isEmpty())) {
            if (subjectsEntities != null && !subjectsEntities.isEmpty()) {
                if (start == 0) {
                    dataList.clear();
                }
                dataList.addAll(subjectsEntities);
                // The third argument is the keyword's length, or 0 when the keyword is empty.
                adapter.setData(dataList, this.keyword, (TextUtils.isEmpty(this.keyword) ? 0 : this.keyword.length()) , type);
            }

        }
        // Checked after every result, so an empty outcome of any page shows the retry panel.
        if (adapter.subjects.isEmpty()) {
            layoutIngRetry.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }
}
