/*
 * Lists the downloaded files that a caller left in ObjectCache and plays one when tapped.
 * initViews reads the title and the file list from the cache, copies the list into files, and
 * binds a RecyclerView whose adapter reads files by position. An empty list shows the empty-state
 * text instead.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.ObjectCache;
import app.tita.R;
import so.tita.common.view.BaseActivity;

/**
 * The files of one download folder (handed over by ActivityNavigator.openAllDownChild through
 * ObjectCache); a tap plays the file with the chosen local player.
 */
public class AllDownChildActivity extends BaseActivity {
    public RecyclerView rvContent;
    public TextView tvEmpty;
    /**
     * Starts empty and is filled once in initViews; the adapter reads it directly, so any later
     * change would need a notify call.
     */
    public List<DownloadEntity> files = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_down;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        setTitle((String) ObjectCache.getInstance().getCached("key_string"));
        // The cast is unchecked, so a list holding another type would fail only when a row is
        // bound. A missing list leaves files empty and shows tvEmpty rather than failing.
        List<DownloadEntity> list = (List<DownloadEntity>) ObjectCache.getInstance().getCached("key_parcel_list");
        if (list != null) {
            files.addAll(list);
        }
        rvContent = findViewById(R.id.rv_content);
        tvEmpty = findViewById(R.id.tv_empty);
        // Set once here, because nothing changes files after this point.
        tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return files.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // A bare holder is enough because each bind looks up its two text views by id.
                return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_all_down, viewGroup, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Kept final so the click uses this row's entity; rebinding a recycled row
                // replaces the listener.
                final DownloadEntity file = files.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(file.getFileName());
                ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(file.getConvertFileSize());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the file's path and name to the local player, starting at position
                        // 0.
                        ActivityNavigator.playLocal(AllDownChildActivity.this, file.getFilePath(), file.getFileName(), 0L);
                    }
                });
            }
        });
    }
}
