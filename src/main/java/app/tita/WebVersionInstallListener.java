package app.tita;

import android.content.DialogInterface;

import so.tita.data.sql.WebVersionData;
import so.tita.view.fragment.WebVersionFragment;
import so.tita.view.fragment.WebVersionFragment.FragmentHolder;

/**
 * 移除已安装的版本
 */
public class WebVersionInstallListener implements DialogInterface.OnClickListener {

    public final FragmentHolder owner;
    public final WebVersionData versionData;
    public final int position;

    public WebVersionInstallListener(FragmentHolder owner, int position, WebVersionData versionData) {
        this.owner = owner;
        this.position = position;
        this.versionData = versionData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was captured when the row was bound and can be stale after a move, so the
        // label is reset on the row's own item, not on the one now at that position.
        if (position < owner.fragment.versions.size()) {
            WebDataManager.deleteBuiltInWebSource(versionData.getCode());
            WebDataManager.deleteWebVersions(versionData.getCode());
            WebDataManager.deleteVideoCollectByUrl(versionData.getCode()); // 删除收藏数据
            // The row's label goes back to the add state so the entry can be installed again.
            versionData.setInstallStatus("添 加");
            WebVersionFragment fragment = owner.fragment;
            fragment.adapter.setVersions(fragment.versions); // 通知数据已变更
        }
    }
}
