/*
 * Shows a vertical list of prevue items that is fetched page by page through the presenter cast to
 * PrevueContract. A swipe, the first setup, the retry click and a successful ReqWebSourceEvent for
 * C.prevueUrl all go through startRefresh, which shows the list, turns the spinner on and, when
 * checkRules passes, resets the endless scroll listener. The scroll listener asks the presenter
 * for a page, reads the response body as HTML and hands it back to the presenter's loadPrevue.
 * Results arrive in onPrevueListResult, which merges them into the inherited items list and
 * refreshes the adapter. Whenever the adapter has no parcels, the retry layout replaces the
 * refresh layout.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import app.tita.BasePresenter;
import app.tita.C;
import app.tita.PrevueListCallback;
import app.tita.PrevueContract;
import app.tita.R;
import app.tita.RuleSourcePresenter;
import so.tita.adapter.PrevueAdapter;
import so.tita.common.view.RecyclerFragment;
import so.tita.data.bean.PrevueParcel;
import so.tita.data.bean.UseWebViewReqParcel;
import so.tita.data.event.ReqWebSourceEvent;
import so.tita.widget.listener.EndlessOnScrollListener;

public class PrevueFragment extends RecyclerFragment implements PrevueListCallback {

    public PrevueAdapter adapter;
    @BindView(R.id.layout_ing_retry)
    public RelativeLayout layoutIngRetry;

    @Override
    public BasePresenter createPresenter() {
        return new RuleSourcePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prevue;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // With no item animator, list updates are drawn without animation.
        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new PrevueAdapter(activity);
        mRecyclerView.setAdapter(adapter);

        // A swipe restarts the same path as the first load.
        SwipeRefreshLayout.OnRefreshListener refreshListener = () -> startRefresh();
        mRefreshLayout.setOnRefreshListener(refreshListener);

        EndlessOnScrollListener scrollListener = new EndlessOnScrollListener<PrevueParcel>() {

            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return PrevueFragment.this.mRefreshLayout;
            }

            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return PrevueFragment.this.getLayoutManager();
            }

            @Override
            public List<PrevueParcel> getItems() {
                return PrevueFragment.this.items;
            }

            @Override
            public UseWebViewReqParcel getRequestParcel(int page) {
                return null;
            }

            @Override
            public RecyclerView.Adapter getAdapter() {
                return PrevueFragment.this.getAdapter();
            }

            @Override
            public Call<ResponseBody> requestPage(int page) {
                return ((PrevueContract) presenter).requestPage(page);
            }

            @Override
            public void loadPrevue(String data, int page) {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed page only swaps in the retry layout when nothing is shown yet, so items
                // already on screen stay visible after an error.
                boolean isEmpty = adapter.parcels == null || adapter.parcels.isEmpty();
                if (isEmpty) {
                    layoutIngRetry.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ResponseBody data, int page) {
                try {
                    // If reading the body throws, loadPrevue still runs for that page with an
                    // empty string.
                    String html = data.string();
                    ((PrevueContract) presenter).loadPrevue(html, page);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((PrevueContract) presenter).loadPrevue("", page);
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
        // Kept in the inherited field so startRefresh can call resetState and onPrevueListResult
        // can call finishLoading.
        this.scrollListener = scrollListener;

        startRefresh();

    }

    public final void startRefresh() {
        // Calls made before the views are bound do nothing.
        if (mRefreshLayout == null) return;
        // Posting defers the UI changes to the refresh layout's message queue on the UI thread.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutIngRetry.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                // 要使得 refreshLayout处于刷新
                mRefreshLayout.setRefreshing(true);
                // 重新检测参数，如果成功则，就开始加载
                if (((PrevueContract) presenter).checkRules()) {
                    scrollListener.resetState();
                }
            }
        });
    }

    @Override
    public void onPrevueListResult(boolean isSuccess, List<PrevueParcel> prevueParcelList, String classType, int page) {
        // Loading is marked finished first, even for an empty or failed result, so that a later
        // page can still be requested.
        scrollListener.finishLoading();

        // The only case skipped is a page 0 result that is empty while items are already shown.
        // For example, 10 items on screen and an empty refresh keep those 10 items.
        if (page != 0 || items.isEmpty() || !prevueParcelList.isEmpty()) {
            if (prevueParcelList != null && !prevueParcelList.isEmpty()) {
                // Later pages are appended, while page 0 replaces the whole list.
                if (page != 0)
                    items.addAll(prevueParcelList);
                else {
                    items.clear();
                    items.addAll(prevueParcelList);
                }
                // The adapter always receives the full accumulated list, not just the new page.
                adapter.addItems(items);
            }
        }

        // Emptiness is judged from the adapter's parcels, not from items.
        boolean isEmpty = adapter.parcels == null || adapter.parcels.isEmpty();
        if (isEmpty) {
            layoutIngRetry.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSourceDownload(ReqWebSourceEvent requestEvent) {

        // Only downloads of the prevue source URL are handled here.
        if (requestEvent.getUrlWebSource().equals(C.prevueUrl)) {
            if (requestEvent.isSuccess()) {
                startRefresh();
            } else {
                // A failed download is reported as an empty page 1. Because page is not 0 and the
                // list is empty, nothing is merged, and the retry layout appears only if the
                // adapter is empty.
                onPrevueListResult(false, new ArrayList<>(), "", 1);
            }
        }
    }

}
