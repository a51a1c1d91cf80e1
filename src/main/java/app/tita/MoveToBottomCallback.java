/*
 * Completion callback of the update that moves a web version to the bottom. Once the update
 * finishes, it gives the adapter the fragment's versions list, shows a toast naming the version
 * and stops the refresh indicator.
 */
package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.data.sql.WebVersionData;
import so.tita.view.fragment.WebVersionFragment.FragmentHolder;

public class MoveToBottomCallback implements UpdateOrDeleteCallback {

    public final FragmentHolder holder;
    public final WebVersionData version;

    public MoveToBottomCallback(FragmentHolder holder, WebVersionData version) {
        this.holder = holder;
        this.version = version;
    }

    @Override
    public void onFinish(int rowsAffected) {
        // Without an adapter nothing happens, not even ending the refresh; rowsAffected is not
        // checked, so the toast shows even when no row changed.
        if (holder.fragment.adapter != null) {
            holder.fragment.adapter.setVersions(holder.fragment.versions);
            MessageUtils.showToast(holder.fragment.activity, version.getName() + " 已置底");
            holder.fragment.setRefreshing(false);
        }
    }
}
