/*
 * Runs when a LitePal update or delete finishes. It gives the fragment's versions list to its
 * adapter and turns off the loading state; rowsAffected is ignored.
 */
package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.adapter.WebVersionAdapter;
import so.tita.view.fragment.WebVersionFragment;

public class SerialUpdateCallback implements UpdateOrDeleteCallback {
    public final WebVersionFragment.FragmentHolder owner;

    public SerialUpdateCallback(WebVersionFragment.FragmentHolder webVersionFragment) {
        this.owner = webVersionFragment;
    }

    @Override
    public void onFinish(int rowsAffected) {
        WebVersionAdapter webVersionAdapter = this.owner.fragment.adapter;
        // With no adapter, nothing runs, and the loading state is left unchanged.
        if (webVersionAdapter != null) {
            webVersionAdapter.setVersions(this.owner.fragment.versions);
            this.owner.fragment.setLoading(false);
        }
    }
}
