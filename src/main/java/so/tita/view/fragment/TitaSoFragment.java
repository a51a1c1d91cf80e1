/*
 * Shows web search results for one keyword in a vertical list, and serves as the view callback the
 * search presenter drives while sources report progress, results, failures and completion.
 * newInstance stores the keyword and a custom-mode flag as arguments, which onCreate reads back
 * before initViews builds the adapter, banner and sort label. A search starts only through
 * searchIfNeeded, from initViews or setUserVisibleHint, once the page is visible and its views are
 * ready. The stored sort type "tita_so_sort_type" picks both the label text and how incoming
 * results merge into the adapter. Sources are cleared on pause and refreshed on resume.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import app.tita.BannerAdView;
import app.tita.EventDispatcher;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.SearchViewCallback;
import app.tita.TaskListener;
import app.tita.TextBuilder;
import app.tita.TitaSearchPresenter;
import app.tita.WebSourceView;
import app.tita.ActivityNavigator;
import so.tita.adapter.EngineResultAdapter;
import so.tita.common.view.BaseFragment;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.event.FragmentDialogEvent;
import so.tita.data.sql.WebSourceData;

public class TitaSoFragment extends BaseFragment implements SearchViewCallback {

    @BindView(R.id.rv_engine)
    public RecyclerView rvEngine;
    @BindView(R.id.pbar)
    public ProgressBar pBar;
    @BindView(R.id.tv_group)
    public TextView tvGroup;
    /**
     * Created in initViews, so it is null before then; restartSearch and setPageState check for
     * null, but the other callbacks assume initViews has already run.
     */
    public EngineResultAdapter adapter;
    public String keyword;
    /**
     * Read from the "key_boolean" argument; it changes the empty-source message, where a result
     * click goes and whether the search bar keeps its margins.
     */
    public boolean customMode;
    /**
     * Set to true the first time searchIfNeeded starts a search; no shown code resets it to false.
     */
    public boolean searchRequested = false;

    @BindView(R.id.view_retry)
    public LinearLayout viewRetry;
    @BindView(R.id.layout_ing_retry)
    public RelativeLayout layoutIngRetry;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;
    @BindView(R.id.tv_retry2)
    public TextView tvRetry2;
    @BindView(R.id.tv_search_status)
    public TextView tvSearchStatus;
    @BindView(R.id.llyt_search)
    public LinearLayout llytSearch;
    @BindView(R.id.flyt_banner)
    public FrameLayout flytBanner;

    public BannerAdView bannerAd;

    /**
     * These argument keys must match the ones onCreate reads, or the keyword and mode come back as
     * null and false.
     */
    public static TitaSoFragment newInstance(String query, boolean custom) {
        TitaSoFragment fragment = new TitaSoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_string", query);
        bundle.putBoolean("key_boolean", custom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_so_sync;
    }

    /**
     * Empties all three adapter lists before the new query is stored, so results for the old
     * keyword cannot mix with the new ones; the true flag matches a fresh search rather than a
     * continued one.
     */
    public void restartSearch(String query) {
        if (adapter != null) {
            adapter.items.clear();
            adapter.historyItems.clear();
            adapter.pendingItems.clear();
            adapter.notifyDataSetChanged();
        }
        keyword = query;
        // The presenter may not exist yet if this is called before the fragment has created it.
        if(presenter!=null) {
            ((WebSourceView) presenter).showStatus(query, PrefsHelper.getInt("tita_so_sort_type"), true);
        }

    }

    @Override
    public TaskListener createPresenter() {
        return new TitaSearchPresenter();
    }


    /**
     * 在主线程更新搜索进度
     */
    @Override
    public void showProgress(final String icoUrl, final String name, final int currentSuc, final int total) {
        // Progress can be reported off the main thread, so the status text is posted to the UI
        // thread; for example currentSuc 3 and total 10 show "网页搜索中 3/10 .....".
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSearchStatus.setText(TextBuilder.newBuilder("网页搜索中 ").append(currentSuc).append("/").append(total).append(" .....").toString());
            }
        });
    }

    @Override
    public void showError(String sourceUrl, String sourceName, final int currentSuc, final int total) {
        tvSearchStatus.setText(TextBuilder.concat("网页搜索中 ", currentSuc, "/", total, " ....."));
    }

    @Override
    public void setLoading(boolean noSource, boolean finished) {
        pBar.setVisibility(View.GONE);
        // With no sources configured, the retry area becomes a link to rule configuration and the
        // list is hidden.
        if (noSource) {
            tvSearchStatus.setText(customMode ? "左右滑动搜索网页" : "未配置网站源");
            viewRetry.setOnClickListener(v -> {
                ActivityNavigator.openRuleConfig(hostActivity, null);
            });
            layoutIngRetry.setVisibility(View.VISIBLE);
            rvEngine.setVisibility(View.GONE);
            tvRetry.setText("未配置网页规则");
            tvRetry2.setText("点我去配置！！");
            tvRetry2.setVisibility(View.VISIBLE);
        } else if (finished) {
            // The retry prompt appears only when a finished search found nothing; tapping it
            // restarts the whole search with the fresh-search flag.
            if (adapter.getItemCount() == 0) {
                rvEngine.setVisibility(View.GONE);
                tvRetry.setText("未搜索到，点我重试");
                tvRetry2.setVisibility(View.VISIBLE);
                tvRetry2.setText("或点击下方修改搜索内容");
                layoutIngRetry.setVisibility(View.VISIBLE);
                viewRetry.setOnClickListener(v -> {
                    ((WebSourceView) presenter).showStatus(keyword, PrefsHelper.getInt("tita_so_sort_type"), true);
                });
            }
            tvSearchStatus.setText(TextBuilder.newBuilder("搜索完毕，共（").append(adapter.getItemCount()).append("）条网页").toString());
            // A no-op listener replaces the "continue" listener set by the unfinished branch, so
            // tapping the status after completion no longer resumes the search.
            tvSearchStatus.setOnClickListener(v -> {
                //搜索完毕后点击不再继续搜索
            });
        } else {
            // A partial run reports its running total and lets a tap continue with false, unlike
            // the fresh restarts elsewhere.
            tvSearchStatus.setText(Html.fromHtml(TextBuilder.newBuilder("累计（").append(adapter.getItemCount()).append("）条网页，<font color=\"#008000\">点我继续搜索...</font>").toString()));
            tvSearchStatus.setOnClickListener(v -> {
                ((WebSourceView) presenter).showStatus(keyword, PrefsHelper.getInt("tita_so_sort_type"), false);
            });
        }
    }

    @Override
    public void setPageState(int currentSuc, int total, boolean unlock) {
        layoutIngRetry.setVisibility(View.GONE);
        rvEngine.setVisibility(View.VISIBLE);
        pBar.setVisibility(View.VISIBLE);
        // When unlock is false the old results are dropped; when it is true existing items stay
        // and new ones are appended.
        if (!unlock) {
            if (adapter != null) {
                adapter.items.clear();
                adapter.historyItems.clear();
                adapter.pendingItems.clear();
                adapter.notifyDataSetChanged();
            }
        }
        tvSearchStatus.setText(TextBuilder.concat("网页搜索中 ", currentSuc, "/", total, " ....."));
    }

    @Override
    public void showResults(WebSourceData webSourceData, List<EngineResultParcel> results, boolean online, int currentSuc, int total, int sortType) {
        // Types 0 and 2 both refresh, differing only in the third boolean; 1 and 3 insert with the
        // same arguments; any other value adds nothing, though the status text is still updated.
        switch (sortType) {
            case 0:
                adapter.refreshResults(results, online, false, keyword, webSourceData);
                break;
            case 1:
                adapter.insertSorted(results, true, keyword, webSourceData);
                break;
            case 2:
                adapter.refreshResults(results, online, true, keyword, webSourceData);
                break;
            case 3:
                adapter.insertSorted(results, true, keyword, webSourceData);
                break;
        }
        tvSearchStatus.setText(TextBuilder.concat("网页搜索中 ", currentSuc, "/", total, " ....."));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvEngine.setLayoutManager(manager);
        adapter = new EngineResultAdapter(hostActivity, keyword);
        // Click handling runs in order: a custom source missing its code or any of its three
        // episode rules opens the raw link in a browser view chosen by "web_type_def" (0 picks the
        // agent view, anything else the X5 options); otherwise custom mode posts a dialog event;
        // otherwise the episode page opens directly.
        adapter.listener = result -> {
            //1.未配置自定义解析规则
            if (result.getWebSourceData().isCustom() && (
                    TextUtils.isEmpty(result.getWebSourceData().getCode())
                            || TextUtils.isEmpty(result.getWebSourceData().getRuleEpListM3u8())
                            || TextUtils.isEmpty(result.getWebSourceData().getRuleEpTitle())
                            || TextUtils.isEmpty(result.getWebSourceData().getRuleEpLink())
            )) {
                if (PrefsHelper.getInt("web_type_def") == 0) {
                    ActivityNavigator.openWebAgentWithFlag(hostActivity, result.getLink(), true);
                } else {
                    ActivityNavigator.openWebX5Options(hostActivity, result.getLink(), true, true);
                }
                return;
            }
            //2.针对自定义源
            if (customMode) {
                FragmentDialogEvent fragmentDialogEvent = new FragmentDialogEvent(result);
                EventDispatcher.getDefault().post(fragmentDialogEvent);
                return;
            }
            //3.直接打开详情页
            ActivityNavigator.openEpisode(hostActivity, result.getTitle(), result.getLink(), result.getWebSourceData().getCode());

        };
        rvEngine.setAdapter(adapter);
        PrefsHelper.getInt("ad_type");
        // The banner is built once per fragment instance but re-attached every time initViews
        // runs; removeAllViews first keeps the container from holding two copies.
        if (null == bannerAd) {
            bannerAd = new BannerAdView(hostActivity);
            bannerAd.adUnitId = "YOUR_BANNER_AD_UNIT_ID";
            bannerAd.setAdWidth(flytBanner.getWidth());
        }
        if (null != bannerAd) {
            flytBanner.removeAllViews();
            flytBanner.addView(bannerAd);
        }
        //显示当前网页搜索方式
        int sortType = PrefsHelper.getInt("tita_so_sort_type");
        // Labels follow the same four sort types used in showResults; other values leave the
        // layout's text unchanged.
        switch (sortType) {
            case 0:
                tvGroup.setText("全搜推荐源置顶");
                break;
            case 1:
                tvGroup.setText("仅搜推荐源站源");
                break;
            case 2:
                tvGroup.setText("全搜自定义置顶");
                break;
            case 3:
                tvGroup.setText("仅搜自定义站源");
                break;
            default:
                break;
        }
        //推荐模式下去掉搜索栏边距
        if (!customMode) {
            RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) llytSearch.getLayoutParams();
            rel.setMargins(0, 0, 0, 0);
            llytSearch.setLayoutParams(rel);
        }
        // Only a visible page searches here, so pages that are not yet shown wait for
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            searchIfNeeded();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            keyword = arguments.getString("key_string");
            customMode = arguments.getBoolean("key_boolean");
        }
    }

    public final void searchIfNeeded() {
        // A search starts on the first call, or again when an earlier search left the list empty;
        // a page that already holds results is not searched again when it becomes visible again.
        if (!searchRequested || adapter.getItemCount() == 0) {
            searchRequested = true;
            ((WebSourceView) presenter).showStatus(keyword, PrefsHelper.getInt("tita_so_sort_type"), true);
        }
    }

    @Override
    public void onPause() {
        // Sources are released while paused and reloaded in onResume, so the two calls stay
        // paired.
        super.onPause();
        ((WebSourceView) presenter).clearSources();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WebSourceView) presenter).refreshSources();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewReady keeps a visibility change that arrives before initViews from reaching
        // searchIfNeeded, which reads the adapter that initViews creates.
        if (isVisibleToUser && viewReady) {
            searchIfNeeded();
        }
    }


}
