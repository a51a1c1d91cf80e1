/*
 * Lists the unfinished download tasks and keeps them current from Aria's callbacks. initViews
 * fills a DowningAdapter with Aria's incomplete tasks, shows the empty view if there are none,
 * sets up the more-button dialog and registers this activity with Aria, and onDestroy unregisters
 * it. Each task callback goes through update, which passes the task's entity to the adapter and
 * rechecks the empty view.
 */
package so.tita.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import app.tita.DowningCancelListener;
import app.tita.DowningDismissListener;
import app.tita.R;
import so.tita.adapter.DowningAdapter;
import so.tita.common.view.BaseActivity;

/**
 * The downloads that have not finished, with their progress as Aria reports it; the more button
 * opens a dialog to start or stop them all.
 */
public class DowningActivity extends BaseActivity implements DownloadTaskListener {
    public RecyclerView rvContent;
    public FrameLayout flytBanner;
    public Toolbar toolbar;
    public LinearLayout llytEmpty;
    public ImageView imgAddMore;
    /**
     * Built once in initViews from Aria's list; update later passes it each changed entity.
     */
    public DowningAdapter adapter;
    /**
     * Replaced on each tap of the more button, so only the newest dialog is kept.
     */
    public AlertDialog dialog;

    public static Context getContext(DowningActivity activity) {
        return activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downing;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("正在缓存");
        // Aria's list is read once here; later changes arrive only through the task callbacks.
        adapter = new DowningAdapter(this, Aria.download(this).getAllNotCompleteTask());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        // Must come after the adapter is set, because it reads the adapter's item count.
        showEmpty();
        imgAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent because the dialog supplies one.
                View view = LayoutInflater.from(DowningActivity.this).inflate(R.layout.dialog_downing, null);
                view.findViewById(R.id.tv_start_all).setOnClickListener(new DowningCancelListener(DowningActivity.this));
                view.findViewById(R.id.tv_stop_all).setOnClickListener(new DowningDismissListener(DowningActivity.this));
                dialog = new AlertDialog.Builder(DowningActivity.this).setView(view).create();
                dialog.show();
            }
        });
        // Registered after the adapter exists, because every callback goes into update, which uses
        // it.
        Aria.download(this).register();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no callback reaches the finished screen.
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    public void showEmpty() {
        // Example: with no tasks the count is 0 and llytEmpty shows; a single task hides it.
        llytEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every event of a task puts its new state in the list.
     */
    public void update(DownloadTask task) {
        // A null task is ignored, so that callback changes nothing.
        if (task != null) {
            // Passes the task's entity, then rechecks emptiness because the adapter's count may
            // have changed.
            adapter.update(task.getDownloadEntity());
            showEmpty();
        }
    }

    @Override
    public void onWait(DownloadTask task) {
        update(task);
    }

    @Override
    public void onPre(DownloadTask task) {
        update(task);
    }

    @Override
    public void onTaskPre(DownloadTask task) {
        update(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        update(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        update(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        update(task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        update(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // The exception is not used; a failed task shows only through its entity's new state.
        update(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        // A completed task still goes through update; whether it leaves the list is up to
        // DowningAdapter.
        update(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        update(task);
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
        update(task);
    }
}
