package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.common.view.BaseFragment;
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
        if (holder.fragment.adapter != null) {
            holder.fragment.adapter.setVersions(holder.fragment.versions);
            MessageUtils.showToast(((BaseFragment) holder.fragment).activity, version.getName() + " 已置底");
            ((BaseFragment) holder.fragment).setRefreshing(false);
        }
    }
}
