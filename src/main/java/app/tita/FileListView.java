/*
 * Shows an adapter's items in one row inside a sideways-scrolling view, and rebuilds that row from
 * scratch each time the adapter reports a change. setAdapter must come before fill, because fill
 * reads adapter; taps reach the stored item-click listener through each item view's own click
 * listener.
 */
package app.tita;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The file dialog's path strip: the adapter's items in one row that scrolls sideways.
 */
public class FileListView extends HorizontalScrollView {
    public LinearLayout row;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener onItemClickListener;

    public FileListView(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The observer refills the whole row on every change the adapter reports.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void fill() {
        // Clearing first keeps the row's children one-to-one with the adapter's items; without it
        // each refill would append the items again.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No recycled view is passed, so the adapter builds a new view for every item on each
            // fill.
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The parent is null and the id equals the position, so a listener must
                        // find its item by position, as ItemClickListener does.
                        onItemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
            row.addView(item);
        }
    }
}
