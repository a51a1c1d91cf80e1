package app.tita;

import android.view.View;

import com.androidkun.xtablayout.XTabLayout;

import so.tita.view.activity.DetailActivity;

/**
 * Tab 监听（选中 tab 时控制操作栏显示）
 */
public class DetailTabListener implements XTabLayout.OnTabSelectedListener {
    public final DetailActivity activity;

    public DetailTabListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // The operation bar shows only on the tab at position 0, and not in review mode. Every
        // other case hides it.
        activity.llytOperate.setVisibility(
                tab.getPosition() == 0 && !AppUtil.isReviewMode(DetailActivity.getParentActivity(activity)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }
}
