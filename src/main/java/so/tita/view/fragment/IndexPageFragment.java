/*
 * Shows one page type of subject entries in a three-column grid, loaded page by page as the user
 * scrolls, with native ads spliced in at fixed list positions. setupViews builds the grid, the
 * adapter and an endless scroll loader whose getCall asks the presenter for a chunk; the presenter
 * answers through onPageLoaded or showDoubanSubjects, which change the shared items list, re-run
 * ad insertion and push the list to the adapter. When the stored default index page equals this
 * page type, a stored string under the page key is handed to the presenter at setup, and the first
 * page's content is written back under that key. Closing an ad removes its entry from both items
 * and the adapter, and two collections keep repeated ad insertion from adding duplicates.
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

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import app.tita.R;
import so.tita.adapter.IndexPageListAdapter;
import so.tita.common.view.RecyclerFragment;
import so.tita.data.bean.DoubanIndexParcel;
import so.tita.data.bean.UseWebViewReqParcel;
import app.tita.DataLoadTask;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.ChunkDownloadApi;
import app.tita.DoubanIndexView;
import app.tita.DoubanIndexFetcher;
import app.tita.ViewProvider;
import app.tita.DensityUtils;
import so.tita.widget.decoration.GridSpanDecoration;
import so.tita.widget.listener.EndlessOnScrollListener;

public class IndexPageFragment extends RecyclerFragment implements DoubanIndexView, NativeExpressAD.NativeExpressADListener, ViewProvider {

    public static final String TAG = IndexPageFragment.class.getSimpleName();
    // List positions at which native ads are inserted
    public final int[] adPositions = {3, 8, 12, 17, 21, 27, 34, 41};
    public final int adPositionCount = adPositions.length;
    @BindView(R.id.layout_loading_retry)
    public RelativeLayout layoutIngRetry;
    /**
     * True when the stored default index page equals pageType; this turns on the stored-content
     * read and write and the automatic load in setupViews.
     */
    public boolean defaultIndexPage;
    /**
     * Replaced in onCreate by the argument from newInstance, then passed to every fetch and
     * adapter update.
     */
    public int pageType = 2;
    public IndexPageListAdapter adapter;
    public NativeExpressAD nativeExpressAD;
    /**
     * Last ad list delivered to onADLoaded; kept so that each page append can run ad insertion
     * again, and destroyed in onDestroyView.
     */
    public List<NativeExpressADView> adViews;
    // The list entry of each inserted ad view, and the ad views the user has closed.
    private final HashMap<NativeExpressADView, DoubanIndexParcel.SubjectsEntity> adEntities = new HashMap<>();
    private final HashSet<NativeExpressADView> closedAdViews = new HashSet<>();

    /**
     * onCreate reads getArguments() with no null check, so a fragment created without this factory
     * has no arguments there.
     */
    public static IndexPageFragment newInstance(int pageType) {
        IndexPageFragment fragment = new IndexPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_integer", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public TaskListener createPresenter() {
        // The loader callbacks cast presenter to ChunkDownloadApi, so the object returned here
        // must implement that interface too.
        return new DoubanIndexFetcher();
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        adView.toString();
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        adView.toString();
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        adView.toString();
        // Recording the closed view stops onADLoaded from inserting it again when it reruns after
        // a later page load.
        closedAdViews.add(adView);
        // For a view that was never inserted, entity is null, so neither removal below has an
        // entry to match.
        DoubanIndexParcel.SubjectsEntity entity = adEntities.get(adView);
        // Removing the entry moves every later entry up one: closing the ad at 3 leaves the ad
        // from 8 at 7.
        items.remove(entity);
        if (adapter != null) {
            // The index is where the ad's entry stands in the shown list now.
            int index = adapter.items.indexOf(entity);
            if (index >= 0) {
                adapter.deleteItemAtPosition(index);
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        adView.toString();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        adView.toString();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        list.size();
        adViews = list;
        for (int i = 0; i < adViews.size(); i++) {
            // Ads beyond the eight listed positions are never placed.
            if (i >= adPositions.length) break;
            // Positions rise, so once one is past the end every later one is too; the next page
            // load calls this again to fill them.
            if (adPositions[i] >= items.size()) break;

            DoubanIndexParcel.SubjectsEntity ad = (DoubanIndexParcel.SubjectsEntity) items.get(adPositions[i]);
            // A slot that already holds an ad is skipped, and so is an ad view already in the list
            // (moved up by a closed ad) or closed, so calling this again inserts no duplicates.
            if (!ad.isADPos() && !closedAdViews.contains(list.get(i)) && !items.contains(adEntities.get(list.get(i)))) {
                ad = new DoubanIndexParcel.SubjectsEntity();
                ad.setADPos(true);
                ad.setNativeExpressADView(list.get(i));
                adEntities.put(list.get(i), ad);
                // Inserting at a fixed index moves the following entries down one, so each later
                // position counts the ads already placed before it.
                items.add(adPositions[i], ad);
            }
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        adView.toString();
    }

    @Override
    public void onNoAD(AdError adError) {
        String.format(
                "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        adView.toString();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        adView.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_page;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Does nothing before the view exists or when showLoading is false. Otherwise it hides the
     * retry layout, shows the spinner and asks the scroll loader to refresh.
     */
    public final void loadPage(boolean showLoading) {
        if (!viewCreated) {
            return;
        }
        if (showLoading) {
            layoutIngRetry.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(true);
            loader.refresh();
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        int page = PrefsHelper.getInt("default_index_page");
        defaultIndexPage = page == pageType;

        // With no item animator, list updates and the removal in onADClosed are redrawn without
        // animation.
        mRecyclerView.setItemAnimator(null);
        // Disables the pull gesture only; loadPage still shows the spinner through setRefreshing.
        mRefreshLayout.setEnabled(false);

        GridLayoutManager mLM = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(mLM);
        // The adapter starts empty and is filled only through updateItems.
        IndexPageListAdapter adapter = new IndexPageListAdapter(activity, new ArrayList<>(), pageType);
        adapter.setImageLoadListener(new GalleryFragmentTask(this));
        this.adapter = adapter;

        mRecyclerView.setAdapter(adapter);
        GridSpanDecoration decoration = new GridSpanDecoration(DensityUtils.dp(9));
        mRecyclerView.addItemDecoration(decoration);

        // The stored string is handed to the presenter as a successful page 0 report before any
        // network load.
        if (defaultIndexPage) {
            DataLoadTask task = new DataLoadTask(context);
            task.load(DataLoadTask.keyPrefix + pageType, new DataLoadTask.Callback() {
                @Override
                public void onResult(String object) {
                    ((ChunkDownloadApi) presenter).reportResult(true, object, 0);
                }
            });
            task.execute();
        }
        SwipeRefreshLayout.OnRefreshListener refreshListenerForOutside = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }
        };
        mRefreshLayout.setOnRefreshListener(refreshListenerForOutside);

        loader = new EndlessOnScrollListener<DoubanIndexParcel.SubjectsEntity>() {
            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return mRefreshLayout;
            }

            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return IndexPageFragment.this.getLayoutManager();
            }

            @Override
            public List<DoubanIndexParcel.SubjectsEntity> getItems() {
                return items;
            }

            @Override
            public UseWebViewReqParcel getPageRequest(int index) {
                return null;
            }

            @Override
            public RecyclerView.Adapter getAdapter() {
                return IndexPageFragment.this.getAdapter();
            }

            @Override
            public Call<ResponseBody> getCall(int page) {
                // The listener counts pages from 0, Douban's pages from 1.
                return ((ChunkDownloadApi) presenter).fetchChunk(page + 1, pageType);
            }

            @Override
            public void onResult(String result, int page) {

            }

            @Override
            public void onError(Throwable t) {
                // The retry layout replaces the list only when nothing is shown; after earlier
                // pages an error leaves the list in place.
                boolean retry = adapter.getItemCount() == 0;
                if (retry) {
                    layoutIngRetry.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(ResponseBody response, int page) {
                // If the body cannot be read, an empty string is reported for the same page, so
                // the presenter still gets a report for it.
                try {
                    ((ChunkDownloadApi) presenter).reportResult(false, response.string(), page);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ChunkDownloadApi) presenter).reportResult(false, "", page);
                }
            }
        };
        mRecyclerView.addOnScrollListener(loader);
        // Only the default page loads here; other pages wait for setUserVisibleHint.
        loadPage(defaultIndexPage && !loaded);
    }

    @Override
    public void showDoubanSubjects(boolean success, List<DoubanIndexParcel.SubjectsEntity> items, String content) {

        // A failed result changes nothing; a successful one is appended without clearing and
        // reopens the loader for more pages.
        if (success) {
            this.items.addAll(items);
            if (this.adViews != null && !this.adViews.isEmpty()) {
                onADLoaded(this.adViews);
            }
            loader.loadable = true;
            adapter.updateItems(this.items, pageType);
        }
    }

    @Override
    public void onPageLoaded(boolean success, List<DoubanIndexParcel.SubjectsEntity> items, String content, int page) {
        // Loading is finished first, whatever the outcome.
        loader.finishLoading();
        // loaded is set only when the first page brings entries, so becoming visible again retries
        // an empty first page.
        if (page == 0 && !items.isEmpty()) {
            loaded = true;
        }

        // The only case skipped is an empty page 0 while entries are already shown, such as the
        // stored ones, which are kept.
        if (page != 0 || this.items.isEmpty() || !items.isEmpty()) {
            if (items != null && !items.isEmpty()) {
                if (page == 0) {
                    // Page 0 replaces the whole list, ad entries included; insertion then runs
                    // again, skipping closed ads.
                    this.items.clear();
                }
                this.items.addAll(items);
                if (this.items != null && !this.items.isEmpty()) {
                    if (this.adViews != null && !this.adViews.isEmpty()) {
                        onADLoaded(this.adViews);
                    }
                }

                adapter.updateItems(this.items, pageType);
            } else if (page == 0) {
                this.items.clear();
                adapter.updateItems(this.items, pageType);
            }
        }

        // Only a non-empty first page of the default page is saved under the same key read in
        // setupViews.
        if (defaultIndexPage && !TextUtils.isEmpty(content) && !items.isEmpty() && page == 0) {
            DataLoadTask task = new DataLoadTask(context);
            task.load(DataLoadTask.keyPrefix + pageType, content);
            task.execute();
        }

        // Shows the retry layout whenever the adapter is left empty, whatever the page.
        boolean fullyLoaded = adapter.getItemCount() == 0;
        if (fullyLoaded) {
            layoutIngRetry.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible before a successful first load, a load is started.
        loadPage(isVisibleToUser && !loaded);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("key_integer");
    }

    /**
     * The image listener of this page's adapter; ImageLoader reaches the fragment through it to
     * size the native ad after the first cover has loaded.
     */
    public static class GalleryFragmentTask implements IndexPageListAdapter.ImageLoadListener {
        /**
         * The fragment this listener serves.
         */
        public final IndexPageFragment this$0;

        public GalleryFragmentTask(IndexPageFragment fragment) {
            this.this$0 = fragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each ad view is destroyed with the fragment's view.
        if (this.adViews != null) {
            for (NativeExpressADView adView : this.adViews) {
                adView.destroy();
            }
        }
    }

}
