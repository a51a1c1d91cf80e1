/*
 * Shows web sources as RecyclerView rows and turns taps, long presses and drags on them into
 * priority changes, adds, updates and deletes. Rows are drawn from the adapter's own versions
 * list, but every action edits the fragment's versions list, reached by casting listener to
 * FragmentHolder. Drag steps only reorder the adapter list. A drop, or a tap on the top or bottom
 * arrow, picks a new serial number for the item and moves it in the fragment list. It then shows a
 * loading state and passes the number to WebDataManager.updateSerialNumber together with a
 * callback object.
 */
package so.tita.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.tita.AppUtil;
import app.tita.DialogContract;
import app.tita.MoveToBottomCallback;
import app.tita.MoveToTopCallback;
import app.tita.R;
import app.tita.SerialUpdateCallback;
import app.tita.TextBuilder;
import app.tita.WebDataManager;
import app.tita.WebSourceEditDialog;
import app.tita.WebVersionInstallListener;
import app.tita.WebVersionView;
import so.tita.data.sql.WebVersionData;
import so.tita.view.fragment.WebVersionFragment.FragmentHolder;
import so.tita.widget.ItemTouchCallBack;

public class WebVersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogContract, ItemTouchCallBack.ItemTouchListener {
    /**
     * Rows are drawn from this list. setVersions and drag moves change it, while the drop and
     * arrow handlers change the fragment's list instead.
     */
    public List<WebVersionData> versions = new ArrayList<>();

    public ActionListener listener;
    public Context context;

    /**
     * When true, each row shows the sort arrows instead of the status button; it is read only
     * while binding, so a change shows up on rows only after they are bound again.
     */
    public boolean sortMode;

    public List<WebVersionData> cachedVersions = new ArrayList<>();

    public WebVersionAdapter(Context ctx) {
        this.context = ctx;
    }

    public WebVersionAdapter setVersions(List<WebVersionData> vers) {
        // A null argument keeps the current rows. Otherwise the items are copied into the existing
        // list, so later changes to vers do not reach the adapter. Returns this so calls can be
        // chained.
        if (vers != null) {
            versions.clear();
            versions.addAll(vers);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public void onItemDrop(int fromPos, int toPosition) {
        if (listener != null) {
            // onItemMove has already reordered versions, so toPosition there holds the dragged
            // item. The fragment's list is still in its old order, so list.get(toPosition) below
            // is the neighbour the item lands next to.
            WebVersionData drop = versions.get(toPosition);
            // Requires listener to be a FragmentHolder; any other ActionListener makes this cast
            // throw ClassCastException.
            FragmentHolder fragmentHolder = (FragmentHolder) listener;
            // Dropping a row back on its starting slot changes nothing and sends no update.
            if (fromPos != toPosition) {
                ArrayList<WebVersionData> list = fragmentHolder.fragment.versions;
                if (list != null && fromPos < list.size()) {
                    fragmentHolder.fragment.showLoading("操作中...");
                    int serial;
                    // Moving up, e.g. from 5 to 2 where list[2] has 105 and list[1] has 104: the
                    // two differ, so the item gets 104; if list[1] also had 105, it would get 105.
                    if (fromPos > toPosition) {
                        int prev = toPosition - 1;
                        // share the priority of the item above when both are equal, otherwise go one step ahead
                        if (prev < 0 || list.get(toPosition).getSerialNumber() != list.get(prev).getSerialNumber()) {
                            serial = list.get(toPosition).getSerialNumber() - 1;
                        } else {
                            serial = list.get(toPosition).getSerialNumber();
                        }
                    } else {
                        // Moving down, e.g. from 1 to 3 where list[3] has 110 and list[4] has 112:
                        // the two differ, so the item gets 111.
                        int next = toPosition + 1;
                        // share the priority of the item below when both are equal, otherwise go one step behind
                        if (next >= list.size() || list.get(toPosition).getSerialNumber() != list.get(next).getSerialNumber()) {
                            serial = list.get(toPosition).getSerialNumber() + 1;
                        } else {
                            serial = list.get(toPosition).getSerialNumber();
                        }
                    }
                    // 101 is the highest priority a source can have
                    if (serial < 101) {
                        // e.g. dropping at position 0 onto an item with 101 gives 100, which is
                        // raised back to 101.
                        serial = 101;
                    }
                    drop.setSerialNumber(serial);
                    // Removing first and then inserting at toPosition keeps versions in step
                    // with the on-screen order. The order matters: inserting first would shift
                    // fromPos.
                    list.remove(fromPos);
                    list.add(toPosition, drop);
                    WebDataManager.updateSerialNumber(drop.getCode(), serial, new SerialUpdateCallback(fragmentHolder));
                }
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item one slot at a time; moving 0 to 3 swaps (0,1), (1,2) and
        // (2,3), so the item ends at 3 and the rows between shift up by one, as if it had been
        // removed and then inserted.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(versions, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(versions, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        // Guards against versions being set to null through the public field.
        return versions == null ? 0 : versions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ViewHolder(TextBuilder.inflate(parent, 2131493000, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is captured at bind time. The delete handler below passes it on as an index
        // into versions, so it can be stale after moves made without a rebind.
        final WebVersionData version = versions.get(position);
        // onCreateViewHolder only ever creates this ViewHolder type, so the cast holds.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(version.getName());
        viewHolder.tvVersion.setText(TextBuilder.buildText("版本：").append(version.getVersion()).toString());
        viewHolder.tvSerialNumber.setText(TextBuilder.buildText("优先级：").append(version.getSerialNumber()).toString());
        // Exactly one of the sort arrows and the status button is visible at a time.
        if (sortMode) {
            viewHolder.llytSort.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.GONE);
        } else {
            viewHolder.llytSort.setVisibility(View.GONE);
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
        }
        // Exactly one of the two tags is visible, chosen by whether the source needs sniffing.
        if (version.isNeedSniff()) {
            viewHolder.tvTag.setVisibility(View.GONE);
            viewHolder.tvTagSniffer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTag.setVisibility(View.VISIBLE);
            viewHolder.tvTagSniffer.setVisibility(View.GONE);
        }
        viewHolder.tvStatus.setText(version.getInstallStatus());
        // Only these three status texts restyle the button; any other text keeps whatever
        // background and colour the recycled view last had.
        switch (version.getInstallStatus()) {
            case "添 加":
                viewHolder.tvStatus.setBackgroundResource(2131230826);
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, 2131100052));
                break;
            case "更 新":
                viewHolder.tvStatus.setBackgroundResource(2131230828);
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, 2131100052));
                break;
            case "已添加":
                viewHolder.tvStatus.setBackgroundResource(2131230827);
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, 2131100032));
                break;
        }
        // New listeners replace the old ones on each bind. The status is read again when the user
        // clicks, so a status changed since binding takes the branch for its new value.
        viewHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    FragmentHolder fragmentHolder = (FragmentHolder) listener;
                    switch (version.getInstallStatus()) {
                        case "已添加":
                            // already installed: ask before deleting
                            Dialog dialog = new AlertDialog.Builder(fragmentHolder.fragment.context)
                                    .setTitle("删除")
                                    .setMessage(TextBuilder.buildText("是否删除 ").append(version.getName()).append(" ？").toString())
                                    .setPositiveButton("删除", new WebVersionInstallListener(fragmentHolder, position, version))
                                    .setNegativeButton("取消", null)
                                    .create();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            break;
                        // Adding and updating both hand the item to the presenter's saveVersion.
                        case "添 加":
                        case "更 新":
                            ((WebVersionView) fragmentHolder.fragment.presenter).saveVersion(version);
                            break;
                    }
                }
            }
        });
        viewHolder.ivTopSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    FragmentHolder fragmentHolder = (FragmentHolder) listener;
                    ArrayList<WebVersionData> list = fragmentHolder.fragment.versions;
                    // The bound position only guards the list size; the item is then found by
                    // equality, so remove drops the first element equal to version.
                    if (list != null && position < list.size()) {
                        fragmentHolder.fragment.showLoading("操作中...");
                        // 101 puts the item at the top, on the same level as any other item that
                        // already has 101.
                        version.setSerialNumber(101);
                        list.remove(version);
                        list.add(0, version);
                        WebDataManager.updateSerialNumber(version.getCode(), version.getSerialNumber(),
                                new MoveToTopCallback(fragmentHolder, version));
                    }
                }
            }
        });
        viewHolder.ivBottomSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    FragmentHolder fragmentHolder = (FragmentHolder) listener;
                    ArrayList<WebVersionData> list = fragmentHolder.fragment.versions;
                    if (list != null && position < list.size()) {
                        fragmentHolder.fragment.showLoading("操作中...");
                        // The new number is the last item's number plus one, read before removal:
                        // if the last item has 130, this one gets 131; if version is itself last,
                        // it just goes up by one.
                        version.setSerialNumber(list.get(list.size() - 1).getSerialNumber() + 1);
                        list.remove(version);
                        list.add(version);
                        WebDataManager.updateSerialNumber(version.getCode(), version.getSerialNumber(),
                                new MoveToBottomCallback(fragmentHolder, version));
                    }
                }
            }
        });
        viewHolder.tvStatus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    FragmentHolder fragmentHolder = (FragmentHolder) listener;
                    // Source lookup on long press only happens when AppUtil.isEnabled() is true.
                    // When the lookup runs the long press is consumed; otherwise it is left
                    // unconsumed, so other handlers still see it.
                    if (AppUtil.isEnabled()) {
                        WebDataManager.querySource(version.getCode(), new WebSourceEditDialog(fragmentHolder));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Has no methods; the click handlers cast any listener set here to FragmentHolder.
     */
    public interface ActionListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvVersion)
        public TextView tvVersion;
        @BindView(R.id.tvStatus)
        public TextView tvStatus;
        @BindView(R.id.tvSerialNumber)
        public TextView tvSerialNumber;
        @BindView(R.id.iv_top_source)
        public ImageView ivTopSource;
        @BindView(R.id.iv_bottom_source)
        public ImageView ivBottomSource;
        @BindView(R.id.llyt_sort)
        public LinearLayout llytSort;
        @BindView(R.id.tvTag)
        public TextView tvTag;
        @BindView(R.id.tvTagSniffer)
        public TextView tvTagSniffer;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through WebVersionAdapter$ViewHolder_ViewBinding; a row
            // layout without any of these ids fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
