/*
 * Merges VIP API records loaded through LitePal into the list already being edited, then rewrites
 * the stored records and reports to the activity. The boolean decides which copy survives when
 * both lists hold the same api string. Both lists are changed in place, so the caller's
 * existingData is trimmed afterwards.
 */
package app.tita;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.common.view.BaseActivity;
import so.tita.data.sql.VipApiData;
import so.tita.view.activity.VipApiEditActivity;

public class VipApiImportCallback implements FindMultiCallback<VipApiData> {
    public final VipApiEditActivity activity;
    public final List existingData;
    public final boolean overwrite;

    public VipApiImportCallback(VipApiEditActivity activity, List existingData, boolean overwrite) {
        this.activity = activity;
        this.existingData = existingData;
        this.overwrite = overwrite;
    }

    public void onFinish(List<VipApiData> data) {
        final List<VipApiData> merged = new ArrayList<>();
        // When nothing was loaded, the existing list goes straight to replaceVipApis and the
        // delete step below is skipped.
        if (data == null || data.isEmpty()) {
            WebDataManager.replaceVipApis(this.existingData, new SaveCallback() {
                public void onFinish(boolean success) {
                    VipApiEditActivity.updateStatus(VipApiImportCallback.this.activity, 4, "", "");
                    Toast.makeText(VipApiImportCallback.this.activity.context, "导入成功", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        // With the flag set, loaded entries whose api is already in the existing list are dropped
        for (int i2 = data.size() - 1; i2 >= 0; i2--) {
            int i3;
            // The saved state is cleared on every loaded record, including any that are removed
            // just after.
            data.get(i2).clearSavedState();
            if (this.overwrite) {
                i3 = 0;
                while (i3 < this.existingData.size()) {
                    if (data.get(i2).getApi().equals(((VipApiData) this.existingData.get(i3)).getApi())) {
                        // The loop runs from the end, so this removal shifts no index that has yet
                        // to be visited.
                        data.remove(i2);
                        break;
                    }
                    i3++;
                }
            }
        }
        // Without the flag, existing entries whose api is in the loaded list are dropped instead
        if (!this.overwrite) {
            for (int i4 = this.existingData.size() - 1; i4 >= 0; i4--) {
                int i5 = 0;
                while (i5 < data.size()) {
                    if (((VipApiData) this.existingData.get(i4)).getApi().equals(data.get(i5).getApi())) {
                        this.existingData.remove(i4);
                        break;
                    }
                    i5++;
                }
            }
        }
        // Loaded entries come first in the merged list. Example: existing apis are [a, b] and
        // loaded apis are [b, c]. With the flag set, the loaded list becomes [c] and merged is [c,
        // a, b]. Without the flag, the existing list becomes [a] and merged is [b, c, a].
        merged.addAll(data);
        merged.addAll(this.existingData);
        // The merged list is saved only from inside the delete callback, so the delete of the old
        // records finishes before the save begins.
        WebDataManager.deleteVipApis(new UpdateOrDeleteCallback() {
            public void onFinish(int rowsAffected) {
                WebDataManager.replaceVipApis(merged, new SaveCallback() {
                    public void onFinish(boolean success) {
                        VipApiEditActivity.updateStatus(VipApiImportCallback.this.activity, 4, "", "");
                        Toast.makeText(VipApiImportCallback.this.activity.context,
                                VipApiImportCallback.this.overwrite ? "覆盖导入成功" : "跳过导入成功", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
