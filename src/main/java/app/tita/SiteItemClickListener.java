package app.tita;

import so.tita.adapter.SiteListAdapter;
import so.tita.view.activity.SitListActivity;

/**
 * The sites list's listener on its adapter; a long press on a row reaches the activity through it.
 */
public class SiteItemClickListener implements SiteListAdapter.SiteActionListener {
    public final SitListActivity activity;

    public SiteItemClickListener(SitListActivity activity) {
        this.activity = activity;
    }
}
