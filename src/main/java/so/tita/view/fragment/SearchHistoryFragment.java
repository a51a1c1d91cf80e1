/*
 * Shows saved search keywords as tags and lets the user delete one with a long press or all of
 * them at once, with a banner ad below. The history is read asynchronously from a stored record
 * whose search-history text is a JSON list of strings. The tag adapter is built over the shared
 * historyList when that read finishes, so changes to the list show after a notify. addHistory
 * reads the current list first and hands it, with the new keyword, to AddHistoryTask.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.FindCallback;

import app.tita.R;
import app.tita.WebDataManager;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.data.sql.SPData;
import app.tita.PrefsHelper;
import app.tita.TagAdapter;
import app.tita.TaskListener;
import app.tita.SearchHistoryTypeReference;
import app.tita.BannerAdView;
import app.tita.AddHistoryTask;
import app.tita.SearchKeywordClickListener;

public class SearchHistoryFragment extends BaseFragment {
    public int maxHistory = 20;
    @BindView(R.id.tags)
    public TagFlowLayout tags;
    @BindView(R.id.iv_del)
    public ImageView ivDel;

    public TagAdapter<String> tagAdapter;
    /**
     * The same list object backs the tag adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    public List<String> historyList       = new ArrayList<>();
    public BannerAdView bannerView;
    @BindView(R.id.flyt_banner)
    public FrameLayout flytBanner;
    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter exists only once the stored history has been read, so tagAdapter is null
        // until then.
        loadHistory(new HistoryCallback() {
            @Override
            public void onHistoryLoaded(List<String> list) {
                 historyList.clear();
                 historyList.addAll(list);

                tagAdapter = new TagAdapter<String>(historyList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String wd) {
                        TextView tv = (TextView) View.inflate(activity, R.layout.item_tag_history, null);
                        tv.setText(wd);
                        return tv;
                    }
                };
                tags.setAdapter(tagAdapter);

            }
        });
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });

        // The holder gives the dialog's delete listener the fragment; the keyword is captured when
        // the dialog opens.
        tags.setOnTagLongClickListener(new SearchHolder(this) {
            @Override
            public void onTagLongClicked(View view, final int position) {
                // A long press offers to delete that keyword from the history.
                new AlertDialog.Builder(activity)
                        .setMessage("删除搜索记录“" + historyList.get(position) + "”？")
                        .setPositiveButton("删除", new SearchKeywordClickListener(this, historyList.get(position)))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves an empty history, then clears the list shown here and refreshes the tags.
                WebDataManager.saveSearchHistory("");
                historyList.clear();
                // Guards against a tap before the history load has created the adapter.
                if (tagAdapter != null)
                    tagAdapter.observer.notifyChanged();
            }
        });


        PrefsHelper.getInt("ad_type");

        // banner ad
        bannerView = new BannerAdView(super.activity);

        bannerView.placementId = "YOUR_BANNER_PLACEMENT_ID";
        bannerView.setAdSize(0);

        // The banner is created in code and placed in the flytBanner container from the layout.
        flytBanner.addView(bannerView);

    }

    /**
     * Gets an empty list when nothing is stored, otherwise the list decoded from the stored JSON.
     */
    public interface HistoryCallback {
        void onHistoryLoaded(List<String> historyList);
    }

    /**
     * The lookup of the stored history.
     */
    public interface HistoryOwner extends FindCallback<SPData> {
    }

    /**
     * A tag's long-press handler, with the fragment its dialog works for.
     */
    public abstract static class SearchHolder implements TagFlowLayout.OnTagLongClickListener {
        /**
         * The fragment the delete dialog acts on.
         */
        public final SearchHistoryFragment fragment;

        public SearchHolder(SearchHistoryFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * The lookup runs even when callback is null; its result is then dropped.
     */
    public final void loadHistory(final HistoryCallback callback) {
        WebDataManager.findSPDataAsync(new HistoryOwner() {
            @Override
            public void onFinish(SPData sp) {
                List<String> historyList;
                // A missing record and an empty history text both give a fresh empty list.
                if (sp == null || TextUtils.isEmpty(sp.getSearchHistory())) {
                    historyList = new ArrayList<>();
                } else {
                    List<String> list = JSON.parseObject(sp.getSearchHistory(), new SearchHistoryTypeReference(this));
                    historyList = list;
                }

                if (null != callback)
                    callback.onHistoryLoaded(historyList);
            }
        });
    }

    /**
     * Reads the current history first, then lets AddHistoryTask work on that list with the new
     * keyword.
     */
    public static void addHistory(SearchHistoryFragment fragment, final String historyStr) {
        fragment.loadHistory(new AddHistoryTask(fragment, historyStr));
    }

    /**
     * Gives the host activity to code that holds only the fragment.
     */
    public static BaseActivity getHostActivity(SearchHistoryFragment fragment) {
        return fragment.activity;
    }
}
