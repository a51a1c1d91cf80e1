package app.tita;

import android.content.DialogInterface;

import com.arialyy.aria.core.Aria;

import java.util.List;

import so.tita.data.bean.MyDownData;
import so.tita.view.activity.AllDownParentActivity;
import so.tita.view.activity.AllDownParentActivity.FolderDeleteHandler;

/**
 * Confirms deletion of a download folder: removes its play history, its directory, its downloads
 * and its list row.
 */
public class DeleteFolderClickListener implements DialogInterface.OnClickListener {
    public final FolderDeleteHandler owner;
    public final MyDownData folder;
    public final int position;

    public DeleteFolderClickListener(FolderDeleteHandler owner, MyDownData folder, int position) {
        this.owner = owner;
        this.folder = folder;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebDataManager.deleteDownPlayHistory(folder.getDirName());
        // Each child download is cancelled by id; passing false leaves file removal to the
        // directory delete below, which comes after because Aria refuses a task whose folder is gone.
        for (int i = 0; i < folder.getChildList().size(); i++) {
            Aria.download(AllDownParentActivity.getAriaContext(owner.activity)).load(folder.getChildList().get(i).getId()).cancel(false);
        }
        FileUtils.deleteDirectory(folder.getDirPath());
        List<MyDownData> dataList = owner.activity.dataList;
        // The position is checked against the list size so a stale position cannot throw; the row
        // is only removed when it is still in range.
        if (dataList != null && dataList.size() > position) {
            dataList.remove(position);
            owner.activity.adapter.refreshList(dataList, false);
        }
    }
}
