/*
 * Binds a list of strings to rows inflated from item_source, reusing each row's views through a
 * ViewHolder stored as its tag. The row count is zero when the list is null, and each item id is
 * its position. The divider is hidden only on the final row.
 */
package app.tita;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    public Context context;

    public List<String> items;

    public int selectedIndex = 0;

    public TextListAdapter(Context context, List<String> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(items != null) {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_source, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.divider = convertView.findViewById(R.id.v_divide);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Items is read without a null check here; getCount returns zero for a null list, so no
        // row is requested in that case.
        String label = items.get(position);
        holder.titleView.setText(label);
        int selected = selectedIndex;
        int color = R.color.q_char;
        // Text color is set on every bind so a recycled row carries no color from its previous
        // use.
        holder.titleView.setTextColor(ContextCompat.getColor(context, color));
        // The last row has no divider
        if(position + 1 == items.size()){
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // Must be reset to visible, since a recycled row may have been the last row earlier.
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView titleView;
        public View divider;
    }
}
