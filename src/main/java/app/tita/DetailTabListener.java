package app.tita;

import android.view.View;

import com.androidkun.xtablayout.XTabLayout;

import so.tita.view.activity.DetailActivity;

/**
 * Tab 监听（选中 tab 时控制操作栏显示）
 */
public class DetailTabListener implements XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
    public final DetailActivity activity;

    public DetailTabListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww tab) {
        // The operation bar shows only on the tab at position 0, and not in review mode. Every
        // other case hides it.
        activity.llytOperate.setVisibility(
                tab.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == 0 && !AppUtil.isReviewMode(DetailActivity.getParentActivity(activity)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww tab) {

    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww tab) {

    }
}
