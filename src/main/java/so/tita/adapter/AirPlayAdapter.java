/*
 * Shows each found device as one row labelled with its display string and reports a tap on a row
 * to the listener given at construction. The device list starts empty and the owner fills it
 * through the public devices field; the adapter makes no notify call of its own, so the owner must
 * notify after changing it.
 */
package so.tita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

import app.tita.R;

/**
 * 投屏设备列表: the renderers found; a tap hands the device to the listener.
 */
public class AirPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the device of the tapped row; it is called on every tap, including repeats on the
     * same row.
     */
    public interface ParseListener {
        void onDeviceSelected(Device device);
    }

    public Context context;
    public List<Device> devices = new ArrayList<>();
    public ParseListener listener;

    public AirPlayAdapter(Context context, ParseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The device is captured at bind time, so a tap on a recycled row reports the device bound
        // to it most recently.
        final Device device = devices.get(position);
        ((ViewHolder) holder).tvDevice.setText(device.getDisplayString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeviceSelected(device);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDevice;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDevice = itemView.findViewById(R.id.tv_device);
        }
    }
}
