/*
 * Shows the lines of an episode screen as tabs, one text per ChanelParcel, and colours the
 * selected tab color_primary and the others font_dui. A tap moves selectedPosition to that row,
 * redraws every row so that only one stays highlighted, and then reports the line and its position
 * to the listener if one is set.
 */
package so.tita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import so.tita.data.bean.ChanelParcel;

/**
 * 剧集界面的线路adapter: one tab per line; a tap selects the line and hands it to the listener.
 */
public class ChanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The owner fills this list, and the adapter sends no notification when it changes.
     */
    public List<ChanelParcel> chanelItems = new ArrayList<>();
    /**
     * 当前选中的线路 默认为0
     */
    public int selectedPosition = 0;
    public OnChanelSelectListener listener;

    public ChanelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return chanelItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ChanelParcel chanel = chanelItems.get(position);
        TextView tvChanel = ((ViewHolder) holder).tvChanel;
        tvChanel.setText(chanel.getChanel());
        // Example: with selectedPosition 2, row 2 gets color_primary and rows 0, 1 and 3 get
        // font_dui; a selectedPosition outside the list highlights no row.
        tvChanel.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.color_primary : R.color.font_dui));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full refresh is needed because the previously selected row must lose its
                // colour as well as the new row gaining it.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChanelClick(chanel, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chanel, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvChanel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvChanel = itemView.findViewById(R.id.tv_chanel);
        }
    }

    public interface OnChanelSelectListener {
        void onChanelClick(ChanelParcel chanel, int position);
    }
}
