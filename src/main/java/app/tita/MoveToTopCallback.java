/*
 * Runs once a database update or delete finishes: it refreshes the adapter from the fragment's
 * version list, shows a toast saying the version was pinned to the top, and stops the refresh
 * indicator.
 */
package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.data.sql.WebVersionData;
import so.tita.view.fragment.WebVersionFragment.FragmentHolder;

public class MoveToTopCallback implements UpdateOrDeleteCallback {

    public final FragmentHolder holder;
    public final WebVersionData version;

    public MoveToTopCallback(FragmentHolder holder, WebVersionData version) {
        this.holder = holder;
        this.version = version;
    }

    @Override
    public void onFinish(int rowsAffected) {
        // When the adapter is null, every step is skipped and the refresh indicator stays as it
        // is.
        if (holder.fragment.adapter != null) {
            holder.fragment.adapter.setVersions(holder.fragment.versions);
            MessageUtils.showToast(holder.fragment.activity, version.getName() + " 已置顶");
            holder.fragment.setRefreshing(false);
        }
    }
}
