/*
 * Lists unfinished Aria download tasks with file name, progress bar and a state line, and keeps
 * its own copy of the starting list. update merges each state change into that copy by task id,
 * changing, removing or appending one row with a targeted notification. A row tap asks the
 * download service to stop or resume the task, and the delete text hands the task and this adapter
 * to DeleteDownloadListener.
 */
package so.tita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.DeleteDownloadListener;
import app.tita.R;

/**
 * The unfinished downloads with their progress; a tap stops a running task or resumes a stopped
 * one, the delete button removes it.
 */
public class DowningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<DownloadEntity> data = new ArrayList<>();

    public DowningAdapter(Context context, List<DownloadEntity> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Puts the task's latest state in its row; a finished or cancelled task leaves the list and a
     * new one is added at its end.
     */
    public void update(DownloadEntity entity) {
        // This is a linear search by task id in which the first matching row wins, so each id is
        // expected to appear at most once.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == entity.getId()) {
                // Example: if task 7 sits at index 2 and reports STATE_COMPLETE, it is removed
                // from index 2 and the later rows move up by one; if it reports STATE_RUNNING
                // instead, index 2 is replaced and only that row is redrawn.
                if (entity.getState() == IEntity.STATE_COMPLETE || entity.getState() == IEntity.STATE_CANCEL) {
                    data.remove(i);
                    notifyItemRemoved(i);
                } else {
                    data.set(i, entity);
                    notifyItemChanged(i);
                }
                // Returning here keeps a task that is already listed from also being appended
                // below.
                return;
            }
        }
        // An unknown task is appended only while it is still active, so a completion or cancel for
        // a task that is not shown adds nothing.
        if (entity.getState() != IEntity.STATE_COMPLETE && entity.getState() != IEntity.STATE_CANCEL) {
            data.add(entity);
            notifyItemInserted(data.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downing, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DownloadEntity entity = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(entity.getFileName());
        viewHolder.pb.setProgress(entity.getPercent());
        String state;
        // A running task shows its percent and converted speed, and a stopped one shows 已暂停 with
        // its percent. A failed task shows 下载失败, and every other state, waiting included, shows
        // 等待中.
        switch (entity.getState()) {
            case IEntity.STATE_RUNNING:
                state = entity.getPercent() + "%  " + entity.getConvertSpeed();
                break;
            case IEntity.STATE_STOP:
                state = "已暂停 " + entity.getPercent() + "%";
                break;
            case IEntity.STATE_FAIL:
                state = "下载失败";
                break;
            default:
                state = "等待中";
                break;
        }
        viewHolder.tvDesc.setText(state);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 stops the task, 2 resumes it.
                int flag = entity.getState() == IEntity.STATE_RUNNING || entity.getState() == IEntity.STATE_WAIT ? 1 : 2;
                // The state is read from the entity bound to the row, so until update rebinds the
                // row, a tap decides on the state seen at bind time.
                ActivityNavigator.startDownService(context, entity.getUrl(), "", entity.getId(), flag);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new DeleteDownloadListener(this, entity));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ProgressBar pb;
        public TextView tvDesc;
        public TextView tvDelete;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            pb = view.findViewById(R.id.pb);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
