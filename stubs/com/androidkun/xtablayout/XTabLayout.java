// Stand-in for XTabLayout (com.androidkun): a scrolling strip of tab TextViews, optionally joined to a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Appends the tab; the first tab added to an empty strip becomes the selected one. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        if (selected == null) {
            select(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Rebuilds the tabs from the pager's page titles; from then on a tab selection turns the
     * pager and a page change selects its tab. The pager keeps the page that it shows: the tabs are
     * added without turning it, then the tab of that page is selected.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = null;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            removeAllTabs();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(pager.getCurrentItem());
            if (current != null) {
                select(current);
            }
        }
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selected) {
                    select(tab);
                }
            }
        });
    }

    void select(Tab tab) {
        List<OnTabSelectedListener> copy = new ArrayList<>(listeners);
        if (tab == selected) {
            for (OnTabSelectedListener listener : copy) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) {
            t.showSelected(t == tab);
        }
        if (old != null) {
            for (OnTabSelectedListener listener : copy) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : copy) {
            listener.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    /** A tab of the strip: its position, its text and the TextView that shows it. */
    public static class Tab {
        private int position;
        private CharSequence text;
        final TextView view;

        Tab(final XTabLayout parent) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.select(Tab.this);
                }
            });
            showSelected(false);
        }

        /** Sets the text and shows it on the tab. */
        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        void showSelected(boolean on) {
            view.setSelected(on);
            view.setTextColor(on ? Color.BLACK : Color.GRAY);
            view.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /** Selection callbacks: onTabUnselected for the old tab, then onTabSelected for the new; onTabReselected when the selected tab is chosen again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
