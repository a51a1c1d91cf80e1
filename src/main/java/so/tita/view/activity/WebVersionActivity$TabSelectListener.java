/*
 * Reacts to a tab change in the activity's XTabLayout. It stores the tab position in sortOrder,
 * sets tvSort from the matching fragment's adapter sortMode, toggles tvUpdate, then asks for the
 * options menu to be rebuilt. Position 0 reads versionFragment and shows tvUpdate, and position 1
 * reads customFragment and hides it. Any other position only updates sortOrder and the menu.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;

/**
 * 设置 [排序] 按钮状态
 */
public class WebVersionActivity$TabSelectListener implements XTabLayout.OnTabSelectedListener {
    public final WebVersionActivity owner;

    public WebVersionActivity$TabSelectListener(WebVersionActivity that) {
        this.owner = that;
    }

    public void onTabUnselected(XTabLayout.Tab tab) {
    }

    public void onTabReselected(XTabLayout.Tab tab) {
    }

    public void onTabSelected(XTabLayout.Tab tab) {
        int sortStatus;
        // This is the label while the adapter is in sort mode; it becomes 排序 when sorting is off.
        String str = "完成";
        this.owner.sortOrder = tab.getPosition();
        if (this.owner.sortOrder == 0) {
            if (this.owner.versionFragment != null) {
                TextView textView = this.owner.tvSort;
                if (this.owner.versionFragment.adapter != null) {
                    // An adapter that does not exist yet counts as not sorting.
                    sortStatus = this.owner.versionFragment.adapter.sortMode ? 1 : 0;
                } else {
                    sortStatus = 0;
                }
                if (sortStatus == 0) {
                    str = "排序";
                }
                textView.setText(str);
            }
            // The update button is shown only on the first tab.
            this.owner.tvUpdate.setVisibility(View.VISIBLE);
        } else if (this.owner.sortOrder == 1) {
            // Same label rule as tab 0, read from the custom fragment for tab 1.
            if (this.owner.customFragment != null) {
                TextView textView2 = this.owner.tvSort;
                if (this.owner.customFragment.adapter != null) {
                    sortStatus = this.owner.customFragment.adapter.sortMode ? 1 : 0;
                } else {
                    sortStatus = 0;
                }
                if (sortStatus == 0) {
                    str = "排序";
                }
                textView2.setText(str);
            }
            // Hidden as GONE, so the button takes no layout space.
            this.owner.tvUpdate.setVisibility(View.GONE);
        }
        // Rebuilds the options menu after sortOrder has changed.
        this.owner.invalidateOptionsMenu();
    }
}
