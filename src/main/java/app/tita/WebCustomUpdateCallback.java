/*
 * LitePal update/delete completion handler that pushes the fragment's current sourceList into its
 * adapter and then clears the loading state. The row count is not used.
 */
package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.adapter.WebCustomAdapter;
import so.tita.view.fragment.WebCustomFragment;

public class WebCustomUpdateCallback implements UpdateOrDeleteCallback {
    public final WebCustomFragment.WebCustomFragmentOwner fragmentRef;

    public WebCustomUpdateCallback(WebCustomFragment.WebCustomFragmentOwner fragment) {
        this.fragmentRef = fragment;
    }

    @Override
    public void onFinish(int rowsAffected) {
        WebCustomFragment webCustomFragment = fragmentRef.fragment;
        WebCustomAdapter adapter = webCustomFragment.adapter;
        // If the adapter is not created yet, nothing is refreshed and the loading state is left as
        // it is.
        if (adapter == null) {
            return;
        }
        adapter.setData(webCustomFragment.sourceList);
        fragmentRef.fragment.setLoading(false);
    }
}
