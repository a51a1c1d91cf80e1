// Stand-in for hongyangAndroid's flowlayout TagFlowLayout: shows a TagAdapter's tags in wrapped rows, with click and long-click listeners.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;
    private final DataSetObserver changeObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTags();
        }
    };

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (tagAdapter != null) {
            tagAdapter.observer.unregisterObserver(changeObserver);
            tagAdapter.adapter.unregisterDataSetObserver(changeObserver);
        }
        tagAdapter = adapter;
        adapter.observer.registerObserver(changeObserver);
        adapter.adapter.registerDataSetObserver(changeObserver);
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        onTagLongClickListener = listener;
    }

    private void showTags() {
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tagAdapter.adapter.getCount(); i++) {
            final int position = i;
            View tag = tagAdapter.adapter.getView(i, null, this);
            // These 5 dp margins apply even when the tag view brings its own layout params, and a
            // click only reaches the listener; hongyangAndroid's TagFlowLayout keeps a tag's own
            // params and also toggles the tag's checked state for its selection.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            tag.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onTagLongClickListener == null) {
                        return false;
                    }
                    onTagLongClickListener.onTagLongClicked(v, position);
                    return true;
                }
            });
            addView(tag, lp);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagLongClickListener {
        void onTagLongClicked(View view, int position);
    }
}
