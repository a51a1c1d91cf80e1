package so.tita.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.FindMultiCallback;

import app.tita.R;
import app.tita.SearchViewCallback;
import app.tita.TitaSearchPresenter;
import app.tita.WebDataManager;
import so.tita.adapter.WebCustomAdapter;
import so.tita.common.view.BaseFragment;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.event.AddCustomWebEvent;
import so.tita.data.event.DelWebSourceEvent;
import so.tita.data.sql.WebSourceData;
import so.tita.view.activity.WebVersionActivity;
import so.tita.widget.ItemTouchCallBack;

/**
 * 自定义: the user's own web sources, enabled ones first, by priority. The batch test (more menu)
 * searches a keyword with them through the presenter and sums up what each source gave.
 */
public class WebCustomFragment extends BaseFragment<TitaSearchPresenter> implements SearchViewCallback {

    public RecyclerView rvContent;
    public FloatingActionButton fabDel;
    public LinearLayout llytAllRetry;

    public WebCustomAdapter adapter;
    /**
     * The rows as shown; the adapter's click handlers move and remove rows in it.
     */
    public List<WebSourceData> sourceList = new ArrayList<>();
    public boolean isSearching;
    public ItemTouchHelper itemTouchHelper;
    /**
     * One line per source of the batch test under way, in the order they answer.
     */
    public List<String> testLines = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_custom;
    }

    @Override
    public TitaSearchPresenter createPresenter() {
        return new TitaSearchPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WebCustomAdapter(context);
        adapter.listener = new WebCustomFragmentOwner(this);
        rvContent.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(adapter));
        refresh();
    }

    /**
     * Reloads every custom source.
     */
    public void refresh() {
        WebDataManager.findCustomWebSources(new FindMultiCallback<WebSourceData>() {
            @Override
            public void onFinish(List<WebSourceData> list) {
                sourceList.clear();
                if (list != null) {
                    sourceList.addAll(list);
                }
                if (adapter != null) {
                    adapter.setData(sourceList);
                    updateEmptyView();
                }
            }
        });
    }

    /**
     * Outside a search the tab title also shows how many sources there are.
     */
    public void updateEmptyView() {
        llytAllRetry.setVisibility(sourceList.isEmpty() ? View.VISIBLE : View.GONE);
        rvContent.setVisibility(sourceList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!isSearching && activity instanceof WebVersionActivity) {
            ((WebVersionActivity) activity).updateCustomTabTitle(sourceList.size());
        }
    }

    /**
     * Rows can be dragged only in sort mode.
     */
    public void setSortMode(boolean sortMode) {
        adapter.sortMode = sortMode;
        itemTouchHelper.attachToRecyclerView(sortMode ? rvContent : null);
        adapter.notifyDataSetChanged();
    }

    /**
     * A search lists the sources whose name (or base URL) holds the word; an empty word or the end
     * of the search lists them all again.
     */
    public void search(boolean isSearch, boolean isName, String word) {
        if (!isSearch || TextUtils.isEmpty(word)) {
            refresh();
            return;
        }
        WebDataManager.findCustomWebSourcesBySearchUrl(isName, word, new FindMultiCallback<WebSourceData>() {
            @Override
            public void onFinish(List<WebSourceData> list) {
                sourceList.clear();
                if (list != null) {
                    sourceList.addAll(list);
                }
                adapter.setData(sourceList);
                updateEmptyView();
            }
        });
    }

    @Override
    public void setPageState(int answered, int total, boolean more) {
        showLoading("测试中 " + answered + "/" + total);
    }

    @Override
    public void showResults(WebSourceData source, List<EngineResultParcel> results, boolean custom, int answered, int total, int sortType) {
        testLines.add(source.getName() + "：" + results.size() + " 条结果");
        setPageState(answered, total, false);
    }

    @Override
    public void showProgress(String url, String name, int answered, int total) {
        testLines.add(name + "：无结果");
        setPageState(answered, total, false);
    }

    @Override
    public void showError(String url, String name, int answered, int total) {
        testLines.add(name + "：请求失败");
        setPageState(answered, total, false);
    }

    /**
     * The end of a round: the next round starts until every source has answered, then the
     * summary shows.
     */
    @Override
    public void setLoading(boolean noSource, boolean finished) {
        if (!noSource && !finished) {
            presenter.showStatus(presenter.keyword, presenter.sortType, false);
            return;
        }
        setLoading(false);
        new AlertDialog.Builder(context)
                .setTitle("批量测试：" + presenter.keyword)
                .setMessage(noSource ? "没有启用的站源" : TextUtils.join("\n", testLines))
                .setPositiveButton("确定", null)
                .show();
        testLines.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomWeb(AddCustomWebEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelWebSource(DelWebSourceEvent event) {
        refresh();
    }

    /**
     * Hands the fragment to the adapter's row handlers.
     */
    public static class WebCustomFragmentOwner implements WebCustomAdapter.SourceActionListener {
        public final WebCustomFragment fragment;

        public WebCustomFragmentOwner(WebCustomFragment fragment) {
            this.fragment = fragment;
        }
    }
}
