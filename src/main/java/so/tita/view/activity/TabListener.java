/*
 * Stores the position of each newly selected tab in HistoryActivity's currentTab, which the
 * toolbar clear action reads. Unselect and reselect events are ignored.
 */
package so.tita.view.activity;

import com.androidkun.xtablayout.XTabLayout;

public class TabListener implements XTabLayout.OnTabSelectedListener {

    public final HistoryActivity activity;

    public TabListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        activity.currentTab = tab.getPosition();
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
    }
}
