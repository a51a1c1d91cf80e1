/*
 * Shows one of two stored histories in a single list, chosen by the integer argument set in
 * newInstance: 0 for video watch records, any other value for web page records. initView builds
 * the adapter for the chosen kind. onResume reloads the records from WebDataManager into a backing
 * list shared with that adapter. The item callbacks and showClearDialog delete records from
 * storage and from that list, and setEmptyState swaps the list for the empty-state layout whenever
 * it may have become empty.
 */
package so.tita.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import app.tita.ActivityNavigator;
import app.tita.R;
import app.tita.TaskListener;
import app.tita.WebDataManager;
import so.tita.adapter.HistoryListAdapter;
import so.tita.adapter.HistoryListWebAdapter;
import so.tita.common.view.BaseFragment;
import so.tita.data.sql.VideoHistoryData;
import so.tita.data.sql.WebHistoryData;

public class HistoryFragment extends BaseFragment {

    /**
     * Selects which history this instance shows; it is read once in initView and tested again in
     * onResume. 0 means video history, any other value web history.
     */
    public int historyType = 0;

    /**
     * Handed to videoAdapter's constructor and later cleared and refilled rather than replaced, so
     * the reference the adapter got stays the one being updated.
     */
    public List<VideoHistoryData> videoHistoryList = new ArrayList<>();
    /**
     * Assigned only when historyType is 0 and stays null otherwise, so the video paths must not
     * run on a web instance.
     */
    public HistoryListAdapter videoAdapter;

    public List<WebHistoryData> webHistoryList = new ArrayList<>();
    /**
     * Assigned only when historyType is not 0.
     */
    public HistoryListWebAdapter webAdapter;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    /**
     * Empty-state container that setEmptyState shows in place of rvContent.
     */
    @BindView(R.id.llyt_all_retry)
    public LinearLayout llytAllRetry;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;

    /**
     * Data comes straight from WebDataManager, so no presenter is supplied.
     */
    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Expects the argument bundle from newInstance; getInt returns 0 when the key is absent,
        // which selects video history.
        historyType = getArguments().getInt("key_integer");

        LinearLayoutManager llmLinear = new LinearLayoutManager(context);
        llmLinear.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(llmLinear);

        // Declared with the general type so that one setAdapter call serves both branches; the
        // typed field is then assigned by a cast.
        RecyclerView.Adapter adapter = null;
        if (historyType == 0) {
            adapter = new HistoryListAdapter(context, videoHistoryList, new HistoryListAdapter.HistoryListAdapterCallback() {
                @Override
                public void onClearItem(int position, VideoHistoryData item) {
                    // Deletes from storage first, then removes the adapter row, then checks
                    // emptiness on the list that was passed to the adapter.
                    WebDataManager.deleteVideoHistory(item);
                    videoAdapter.removeItem(position);
                    if (videoHistoryList.isEmpty()) {
                        setEmptyState(true);
                    }
                }

                @Override
                public void onItemClick(VideoHistoryData item) {
                    // Opens the detail screen with the record's real detail URL, site code, cover
                    // and title.
                    ActivityNavigator.openVideoDetail(context, item.getDetailUrlReal(), item.getWebCode(), item.getCoverUrl(), item.getTitle());
                }
            });
            videoAdapter = (HistoryListAdapter) adapter;
        } else {
            adapter = new HistoryListWebAdapter(context, webHistoryList, new HistoryListWebAdapter.HistoryListWebAdapterCallback() {
                @Override
                public void onClearItem(int position, WebHistoryData item) {
                    WebDataManager.deleteWebHistory(item);
                    webAdapter.removeItem(position);
                    if (webHistoryList.isEmpty()) {
                        setEmptyState(true);
                    }
                }

                @Override
                public void onItemClick(WebHistoryData item) {
                    // Opens the record's stored site URL with an empty second argument.
                    ActivityNavigator.openWebAgentSuper(context, item.getSiteUrl(), "");
                }
            });
            webAdapter = (HistoryListWebAdapter) adapter;
        }
        rvContent.setAdapter(adapter);

        // Sets the label shown inside the empty-state layout.
        tvRetry.setText("空空如也");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reload runs on every resume, not only at creation, so records changed by other
        // screens appear when the user comes back.
        if (historyType == 0) {
            WebDataManager.findVideoHistories(new FindMultiCallback<VideoHistoryData>() {
                @Override
                public void onFinish(List<VideoHistoryData> allVideoWatchList) {
                    // A null result is treated as no records, so the empty state is shown instead
                    // of addAll failing on null.
                    if (allVideoWatchList == null) {
                        allVideoWatchList = new ArrayList<>();
                    }

                    // Refilled in place so the list object held by the adapter is the one updated.
                    videoHistoryList.clear();
                    videoHistoryList.addAll(allVideoWatchList);

                    videoAdapter.update(videoHistoryList);

                    setEmptyState(videoHistoryList.isEmpty());
                }
            });
        } else {
            WebDataManager.findWebHistories(new FindMultiCallback<WebHistoryData>() {
                @Override
                public void onFinish(List<WebHistoryData> allWebsList) {
                    if (allWebsList == null) {
                        allWebsList = new ArrayList<>();
                    }

                    webHistoryList.clear();
                    webHistoryList.addAll(allWebsList);

                    webAdapter.update(webHistoryList);

                    setEmptyState(webHistoryList.isEmpty());
                }
            });
        }
    }

    /**
     * Exactly one of the two views is visible: true shows the empty layout and hides the list,
     * false does the reverse.
     */
    private void setEmptyState(boolean isEmpty) {
        llytAllRetry.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        rvContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * currIndex picks the history by the same rule as historyType: 0 for video, any other value
     * for web. Data is deleted only when the positive button is pressed; the negative button has
     * no listener and only closes the dialog.
     */
    public void showClearDialog(int currIndex) {
        if (currIndex == 0) {
            new AlertDialog.Builder(context)
                    .setTitle("删除")
                    .setMessage("确定删除全部规则站观看记录？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // After deleting all records from storage, the in-memory list is
                            // emptied and pushed to the adapter, and the empty state is shown
                            // without a reload.
                            WebDataManager.deleteVideoHistoriesAll();

                            videoHistoryList.clear();
                            videoAdapter.update(videoHistoryList);

                            setEmptyState(true);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("删除")
                    .setMessage("确定删除全部网页浏览记录？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            WebDataManager.deleteWebHistories();

                            webHistoryList.clear();
                            webAdapter.update(webHistoryList);

                            setEmptyState(true);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }

    /**
     * Stores type under the key that initView reads back into historyType.
     */
    public static HistoryFragment newInstance(int type) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("key_integer", type);
        fragment.setArguments(args);
        return fragment;
    }
}
