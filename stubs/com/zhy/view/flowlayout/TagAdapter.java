// Stand-in for hongyangAndroid's flowlayout TagAdapter: the items of a TagFlowLayout and their change notices.
package com.zhy.view.flowlayout;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TagAdapter<T> {
    public List<T> items;

    /** notifyChanged() on it makes the layout show the items again. */
    public final DataSetObservable observer = new DataSetObservable();

    /** The items as a framework adapter; its notifyDataSetChanged() makes the layout show them again. */
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return TagAdapter.this.getView((FlowLayout) parent, position, items.get(position));
        }
    };

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    /** Makes the view of one tag. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
