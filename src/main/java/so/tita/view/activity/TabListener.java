package so.tita.view.activity;

import com.androidkun.xtablayout.XTabLayout;

/**
 * Keeps HistoryActivity.currentTab in step with the tab layout. The other two callbacks do
 * nothing.
 */
public class TabListener implements XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {

    public final HistoryActivity activity;

    public TabListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww tab) {
        // This value indexes both fragments and fragmentKeys.
        activity.currentTab = tab.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww tab) {
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(XTabLayout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww tab) {
    }
}
