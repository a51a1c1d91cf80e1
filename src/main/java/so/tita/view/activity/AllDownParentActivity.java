/*
 * Shows the finished downloads grouped by folder. initViews builds a FolderAdapter around a
 * FolderDeleteHandler that holds this activity, and initData runs DownloadScanTask, whose result
 * replaces the adapter's list. Each row opens its folder or asks for deletion through the handler,
 * and fills in its last-played title from the play history once a lookup returns. The adapter
 * reaches back through handler.activity to toggle tvEmpty, so tvEmpty must be found before any
 * refresh.
 */
package so.tita.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.FindCallback;

import app.tita.ActivityNavigator;
import app.tita.DeleteFolderClickListener;
import app.tita.DownloadScanTask;
import app.tita.R;
import app.tita.WebDataManager;
import so.tita.common.view.BaseActivity;
import so.tita.data.bean.MyDownData;
import so.tita.data.sql.DownPlayHistoryData;

/**
 * The finished downloads grouped by folder; a tap opens the folder's files, a long press offers to
 * delete the folder.
 */
public class AllDownParentActivity extends BaseActivity {
    public RecyclerView rvContent;
    public TextView tvEmpty;
    /**
     * The list object last returned by the scan; the adapter copies its items into folders, so
     * later changes here do not reach the rows.
     */
    public List<MyDownData> dataList = new ArrayList<>();
    public FolderAdapter adapter;

    /**
     * Returns the activity itself as a Context.
     */
    public static Context getAriaContext(AllDownParentActivity activity) {
        return activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_down;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("我的缓存");
        rvContent = findViewById(R.id.rv_content);
        tvEmpty = findViewById(R.id.tv_empty);
        // The handler is built first because the adapter needs it, and tvEmpty is already assigned
        // above because refreshList reads it through the handler.
        adapter = new FolderAdapter(new FolderDeleteHandler(this));
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The scan runs as a task; its listener replaces the whole list rather than appending.
        new DownloadScanTask(this, new DownloadScanTask.ScanListener() {
            @Override
            public void onScanFinish(List<MyDownData> response) {
                dataList = response;
                adapter.refreshList(dataList, false);
            }
        }).execute();
    }

    /**
     * Opens a folder, or asks before deleting it (DeleteFolderClickListener does the deleting).
     */
    public static class FolderDeleteHandler {
        public final AllDownParentActivity activity;

        public FolderDeleteHandler(AllDownParentActivity activity) {
            this.activity = activity;
        }

        public void open(MyDownData folder) {
            ActivityNavigator.openAllDownChild(activity, folder.getDirName(), folder.getChildList());
        }

        public void confirmDelete(MyDownData folder, int position) {
            // Cancel only dismisses the dialog; the delete button passes this handler, the folder
            // and its row position to DeleteFolderClickListener.
            new AlertDialog.Builder(activity)
                    .setTitle("删除文件夹")
                    .setMessage("删除《" + folder.getDirName() + "》及其中的 " + folder.getChildFilesCount() + " 个文件？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", new DeleteFolderClickListener(this, folder, position))
                    .show();
        }
    }

    public static class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final FolderDeleteHandler handler;
        public List<MyDownData> folders = new ArrayList<>();

        public FolderAdapter(FolderDeleteHandler handler) {
            this.handler = handler;
        }

        /**
         * Shows the given folders, after the current ones when append is set, else instead of them.
         */
        public void refreshList(List<MyDownData> list, boolean append) {
            // Clearing first means a refresh with the same list does not duplicate rows.
            if (!append) {
                folders.clear();
            }
            folders.addAll(list);
            notifyDataSetChanged();
            // Example: a scan that finds no folders, with append false, leaves folders empty, so
            // tvEmpty becomes visible.
            handler.activity.tvEmpty.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_all_down, viewGroup, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final MyDownData folder = folders.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(folder.getDirName());
            final TextView tvDesc = holder.itemView.findViewById(R.id.tv_desc);
            // The count is written first so a recycled row never keeps the last-play text of its
            // earlier folder while the lookup runs.
            tvDesc.setText(folder.getChildFilesCount() + " 个文件");
            // The tag records which folder the row shows right now, so a late lookup result can be
            // checked against it.
            tvDesc.setTag(folder.getDirName());
            // The folder's last play (kept by LocalPlayerActivity), once the row still shows it.
            WebDataManager.findDownPlayHistoryByDir(folder.getDirName(), new FindCallback<DownPlayHistoryData>() {
                @Override
                public void onFinish(DownPlayHistoryData data) {
                    // Example: a row bound to folder A and recycled for B before A's lookup
                    // finishes has tag B, so A's title is dropped. A null result keeps the plain
                    // count.
                    if (data != null && folder.getDirName().equals(tvDesc.getTag())) {
                        tvDesc.setText(folder.getChildFilesCount() + " 个文件  上次播放：" + data.getTitle());
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.open(folder);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is the one captured at bind time, and it is passed on to the
                    // delete listener.
                    handler.confirmDelete(folder, position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }
}
