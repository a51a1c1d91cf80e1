/*
 * Runs when the database update that moves webSource to the bottom finishes. If the fragment still
 * has an adapter, it ends loading, toasts the source's name, and hands the adapter the fragment's
 * source list.
 */
package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebCustomFragment.WebCustomFragmentOwner;

public class BottomSourceListener implements UpdateOrDeleteCallback {
    public final WebCustomFragmentOwner fragmentRef;
    public final WebSourceData webSource;

    public BottomSourceListener(WebCustomFragmentOwner webCustomFragmentOwner, WebSourceData webSourceData) {
        this.fragmentRef = webCustomFragmentOwner;
        this.webSource = webSourceData;
    }

    @Override
    public void onFinish(int rowsAffected) {
        // Without an adapter nothing is touched, not even the loading state.
        if (this.fragmentRef.fragment.adapter != null) {
            this.fragmentRef.fragment.setLoading(false);
            MessageUtils.showToast(this.fragmentRef.fragment.activity, this.webSource.getName() + " 已置底");
            this.fragmentRef.fragment.adapter.setData(this.fragmentRef.fragment.sourceList);
        }
    }
}
