/*
 * On a dialog click, deletes the VIP API records through WebDataManager with a callback. When the
 * deletion finishes, it calls VipApiEditActivity.updateStatus with the owner's activity, status
 * code 5 and two empty strings, whatever the number of rows affected.
 */
package app.tita;

import android.content.DialogInterface;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.VipApiEditActivity.ApiEditOwner;

public class ClearApiDialogListener implements DialogInterface.OnClickListener {
    public final ApiEditOwner owner;

    public ClearApiDialogListener(ApiEditOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebDataManager.deleteVipApis(new UpdateOrDeleteCallback(){
            @Override
            public void onFinish(int rowsAffected) {
                VipApiEditActivity.updateStatus(owner.activity, 5, "", "");
            }
        });
    }
}
