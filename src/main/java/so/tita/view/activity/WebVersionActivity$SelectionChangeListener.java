/*
 * Copies the selection layout's resultStatus into the activity's currentTab, which both search
 * listeners read for their flag. It also sets the search hint: 0 asks for a site name, and any
 * other value asks for an address.
 */
package so.tita.view.activity;

import android.widget.TextView;

import so.tita.widget.selectionLayout.SelectionLayout;

/**
 * 切换网站名搜索/网址搜索
 */
public class WebVersionActivity$SelectionChangeListener implements SelectionLayout.OnSelectListener {
    public final WebVersionActivity owner;

    public WebVersionActivity$SelectionChangeListener(WebVersionActivity that) {
        this.owner = that;
    }

    @Override
    public void onSelect(int nameStatus, int resultStatus, String selectedOne, TextView tvSelection) {
        if (this.owner.currentTab != resultStatus) {
            this.owner.currentTab = resultStatus;
        }
        this.owner.etSearch.setHint(resultStatus == 0 ? "输入网站名搜索..." : "输入网址搜索...");
    }
}
