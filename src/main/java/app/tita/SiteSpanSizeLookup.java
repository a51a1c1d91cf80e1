/*
 * Grid span lookup: the item at position 0 spans two columns and every other position spans one.
 */
package app.tita;

import androidx.recyclerview.widget.GridLayoutManager;

import so.tita.view.activity.SitListActivity;

public class SiteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public SiteSpanSizeLookup(SitListActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }

}
