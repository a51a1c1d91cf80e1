/*
 * On confirmation, deletes the stored custom web source whose base URL matches, then drops it from
 * the fragment's list, rebinds the adapter and refreshes the empty view.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebCustomFragment;
import so.tita.view.fragment.WebCustomFragment.WebCustomFragmentOwner;

public class WebSourceDeleteListener implements DialogInterface.OnClickListener {
    public final WebCustomFragmentOwner owner;
    public final WebSourceData source;
    public final int position;

    public WebSourceDeleteListener(WebCustomFragmentOwner owner, WebSourceData source, int position) {
        this.owner = owner;
        this.source = source;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WebDataManager.deleteCustomWebSourceByUrl(this.source.getBaseUrl());
        // Removes by index, so position must still point at this source; if the list changed after
        // the dialog opened, another entry is removed, or an out-of-range index throws.
        this.owner.fragment.sourceList.remove(this.position);
        WebCustomFragment fragment = this.owner.fragment;
        fragment.adapter.setData(fragment.sourceList);
        this.owner.fragment.updateEmptyView();
    }
}
