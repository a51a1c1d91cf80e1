/*
 * Shows one saved collection chosen by the integer type in the arguments: 0 lists video collects,
 * 1 lists web collects, and 3 lists dou lists in a three-column grid. initView builds the matching
 * layout manager and adapter. loadData then asks WebDataManager for the stored records through a
 * FindMultiCallback, copies them into the fragment's list and the adapter, and swaps between the
 * list and the empty panel. Loading starts at creation when the boolean argument is set, and
 * otherwise when the page becomes visible to the user. showDeleteDialog wipes every record of a
 * type after the user confirms.
 */
package so.tita.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import app.tita.R;
import so.tita.adapter.CollectListAdapter;
import so.tita.adapter.CollectListWebAdapter;
import so.tita.adapter.DouListAdapter;
import app.tita.WebDataManager;
import so.tita.common.view.BaseFragment;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.WebCollectData;
import app.tita.TaskListener;
import app.tita.DensityUtils;
import so.tita.widget.decoration.GridSpanDecoration;

public class CollectedFragment extends BaseFragment {
    /**
     * Picks the list this fragment shows; only 0, 1 and 3 match a branch in initView, loadData and
     * showDeleteDialog, so any other value leaves the fragment inert.
     */
    public int type;
    /**
     * When true, initView loads at once; otherwise the first load waits for
     * setUserVisibleHint(true) or an explicit loadData call.
     */
    public boolean refreshOnStart;

    /**
     * Fragment-side copy of the query result, refilled with clear-then-addAll on each load so
     * repeated loads never append duplicates.
     */
    public List<WebCollectData> webCollects = new ArrayList<>();
    public CollectListWebAdapter webAdapter;
    public List<VideoCollectData> videoCollects = new ArrayList<>();
    public CollectListAdapter videoAdapter;
    /**
     * Unlike the other two lists, this one is not given to its adapter; the adapter starts with
     * its own empty list and receives rows through replaceData.
     */
    public List<DouListData> douListData = new ArrayList<>();
    public DouListAdapter douListAdapter;

    /**
     * initView reads both keys through getArguments(), so the fragment must be created here or
     * given the same bundle; i becomes type and z becomes refreshOnStart.
     */
    public static CollectedFragment newInstance(int i, boolean z) {
        CollectedFragment collectedFragment = new CollectedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_integer", i);
        bundle.putBoolean("key_boolean", z);
        collectedFragment.setArguments(bundle);
        return collectedFragment;
    }

    /**
     * Panel shown in place of rvContent by updateEmptyView when the loaded list is empty.
     */
    @BindView(R.id.llytAllRetry)
    public LinearLayout llytAllRetry;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    @BindView(R.id.tvRetry)
    public TextView tvRetry;

    @Override 
    public int getLayoutId() {
        return 2131492950;
    }

    @Override 
    public void initView(Bundle bundle) {
        // Arguments are read before any view setup because every branch below depends on type.
        type = getArguments().getInt("key_integer");
        refreshOnStart = getArguments().getBoolean("key_boolean");
        if (type == 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvContent.setLayoutManager(linearLayoutManager);
            videoAdapter = new CollectListAdapter(context, videoCollects, new CollectedFragmentAdapter(this));
            rvContent.setAdapter(videoAdapter);
        } else if (type == 1) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvContent.setLayoutManager(linearLayoutManager);
            webAdapter = new CollectListWebAdapter(context, webCollects, new CollectedFragmentAdapter(this));
            rvContent.setAdapter(webAdapter);
        } else if (type == 3) {
            // Grid of three columns, with an 8dp gap turned into pixels by DensityUtils.dp2px
            // before the decoration gets it.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            rvContent.setLayoutManager(gridLayoutManager);
            douListAdapter = new DouListAdapter(context, new ArrayList<DouListData>(), new CollectedFragmentAdapter(this));
            rvContent.setAdapter(douListAdapter);
            rvContent.addItemDecoration(new GridSpanDecoration(DensityUtils.dp2px(8)));
        }
        // One empty-state label is set here for all three types.
        tvRetry.setText("空空如也");
        if (refreshOnStart) {
            loadData(false);
        }
    }

    /**
     * Static helper that keeps exactly one of the two views visible: true shows the panel and
     * hides the list, false does the reverse.
     */
    public static void updateEmptyView(CollectedFragment fragment, boolean z) {
        fragment.llytAllRetry.setVisibility(z ? View.VISIBLE : View.GONE);
        fragment.rvContent.setVisibility(z ? View.GONE : View.VISIBLE);
    }
    
    /**
     * The isViewCreated check is needed because the hint can arrive before the bound views exist.
     * The false argument means that returning to a page whose list already has rows does not query
     * again.
     */
    @Override public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z && isViewCreated) {
            loadData(false);
        }
    }

    /**
     * z forces a reload; with false a query runs only when the adapter shows nothing. For example,
     * with five rows loaded, loadData(false) does nothing, while loadData(true) queries and
     * replaces all five. Before the view exists, the call returns without effect.
     */
    public void loadData(boolean z) {
        if (!isViewCreated) {
            return;
        }
        if (type == 0) {
            boolean z2 = videoAdapter.getItemCount() == 0;
            if (z2 || z) {
                WebDataManager.findVideoCollectsAll(new FindMultiCallback<VideoCollectData>() {
                    @Override public void onFinish(List<VideoCollectData> list) {
                        // A null result is treated as empty, so the empty panel is shown instead
                        // of an exception being raised.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        videoCollects.clear();
                        videoCollects.addAll(list);
                        CollectListAdapter collectListAdapter = videoAdapter;
                        List<VideoCollectData> list2 = videoCollects;
                        if (collectListAdapter == null) {
                            throw null;
                        }
                        if (list2 != null) {
                            // The adapter's own dataList is replaced from the fragment's list, and
                            // notifyDataSetChanged redraws every row.
                            collectListAdapter.dataList.clear();
                            collectListAdapter.dataList.addAll(list2);
                            collectListAdapter.notifyDataSetChanged();
                        }
                        // The panel is chosen from the fresh result, so a list emptied elsewhere
                        // also shows the empty text.
                        updateEmptyView(CollectedFragment.this, videoCollects.isEmpty());
                    }
                });
            }
        } else if (type == 1) {
            boolean z3 = webAdapter.getItemCount() == 0;
            if (z3 || z) {
                WebDataManager.findWebCollects(new FindMultiCallback<WebCollectData>() {
                    @Override public void onFinish(List<WebCollectData> list) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        webCollects.clear();
                        webCollects.addAll(list);
                        CollectListWebAdapter collectListWebAdapter = webAdapter;
                        List<WebCollectData> list2 = webCollects;
                        if (collectListWebAdapter == null) {
                            throw null;
                        }
                        if (list2 != null) {
                            collectListWebAdapter.dataList.clear();
                            collectListWebAdapter.dataList.addAll(list2);
                            collectListWebAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView(CollectedFragment.this, webCollects.isEmpty());
                    }
                });
            }
        } else if (type == 3 && (douListAdapter.isEmpty() || z)) {
            WebDataManager.findDouLists(new FindMultiCallback<DouListData>() {
                @Override public void onFinish(List<DouListData> list) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    douListData.clear();
                    douListData.addAll(list);
                    // replaceData hands the whole refreshed list to the adapter in one call.
                    douListAdapter.replaceData(douListData);
                    updateEmptyView(CollectedFragment.this, douListData.isEmpty());
                }
            });
        }
    }

    /**
     * The fragment uses no presenter and returns null.
     */
    @Override public TaskListener createPresenter() {
        return null;
    }

    /**
     * The parameter shadows the field. Each handler uses the adapter that initView built for that
     * type, so callers pass the fragment's own type.
     */
    public void showDeleteDialog(int type) {
        if (type == 0) {
            // The cancel button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(context).setTitle("删除").setMessage("确定删除全部规则站收藏？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The stored records are deleted with a null callback, and the in-memory
                        // list is cleared right away without waiting for the delete to finish.
                        WebDataManager.deleteVideoCollectsAll(null);
                        videoCollects.clear();
                        CollectListAdapter collectListAdapter = videoAdapter;
                        List<VideoCollectData> list = videoCollects;
                        if (collectListAdapter == null) {
                            throw null;
                        }
                        if (list != null) {
                            collectListAdapter.dataList.clear();
                            collectListAdapter.dataList.addAll(list);
                            collectListAdapter.notifyDataSetChanged();
                        }
                        // The panel is forced on here rather than computed, since every row was
                        // just removed.
                        updateEmptyView(CollectedFragment.this, true);
                    }
                })
            .setNegativeButton("取消", null).create().show();
        } else if (type == 1) {
            new AlertDialog.Builder(context).setTitle("删除").setMessage("确定删除全部网页收藏？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Same order as the video branch: delete the stored records, empty the
                        // fragment list, copy the empty list into the adapter, then show the
                        // panel.
                        WebDataManager.deleteWebCollects(null);
                        webCollects.clear();
                        CollectListWebAdapter collectListWebAdapter = webAdapter;
                        List<WebCollectData> list = webCollects;
                        if (collectListWebAdapter == null) {
                            throw null;
                        }
                        if (list != null) {
                            collectListWebAdapter.dataList.clear();
                            collectListWebAdapter.dataList.addAll(list);
                            collectListWebAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView(CollectedFragment.this, true);
                    }
                })
            .setNegativeButton("取消", null).create().show();
        } else if (type == 3) {
            new AlertDialog.Builder(context).setTitle("删除").setMessage("确定删除全部片单收藏？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            WebDataManager.deleteDouLists(null);
                            douListData.clear();
                            // Here the adapter's dataList is cleared directly rather than through
                            // replaceData, and then redrawn.
                            douListAdapter.dataList.clear();
                            douListAdapter.notifyDataSetChanged();
                            updateEmptyView(CollectedFragment.this, true);
                        }
                    })
            .setNegativeButton("取消", null).create().show();
        }
    }

    /**
     * The listener each adapter of this fragment gets; the delete listeners reach the fragment
     * through it to show the empty panel.
     */
    public static class CollectedFragmentAdapter implements CollectListAdapter.CollectItemListener,
            CollectListWebAdapter.ItemActionListener, DouListAdapter.DouItemListener {
        /**
         * Each adapter built in initView gets its own instance, holding a reference to this
         * fragment.
         */
        public final CollectedFragment fragment;

        public CollectedFragmentAdapter(CollectedFragment fragment) {
            this.fragment = fragment;
        }
    }
}
