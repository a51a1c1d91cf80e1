/*
 * Handles a dialog button press by asking WebDataManager to delete disabled custom web sources,
 * then shows the deleted count in a toast and refreshes the fragment, or tells the user that none
 * were found.
 */
package app.tita;

import android.content.DialogInterface;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.view.fragment.WebCustomFragment;

public class ClearDisabledSitesListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the activity for the toasts and is refreshed after rows are deleted.
     */
    public final WebCustomFragment fragment;

    public ClearDisabledSitesListener(WebCustomFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 批量删除禁用的站源
        WebDataManager.deleteDisabledCustomWebSources(
                new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        // A zero count means no disabled source matched, so the list is not
                        // refreshed; a count of 3 shows "已删除 3 个禁用站源".
                        if (rowsAffected != 0) {
                            MessageUtils.showToast(fragment.activity, "已删除 " + rowsAffected + " 个禁用站源");
                            // Reload after deleting so removed sources disappear from the list.
                            fragment.refresh();
                        } else {
                            MessageUtils.showToast(fragment.activity, "未查询到有禁用站源");
                        }
                    }
                });
    }

}
