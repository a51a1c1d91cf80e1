/*
 * When the dialog is confirmed, deletes the VIP API entry stored under address. It then calls
 * VipApiEditActivity.updateStatus with the owner's activity, status 2, that address and an empty
 * string.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.VipApiEditActivity.LoadCallback.ApiSaveCallback;

public class SendConfirmClickListener implements DialogInterface.OnClickListener {
  public final String address;
  public final ApiSaveCallback owner;

  public SendConfirmClickListener(ApiSaveCallback owner, String copy) {
    this.owner = owner;
    this.address = copy;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    WebDataManager.deleteVipApi(address);
    VipApiEditActivity.updateStatus(owner.this$0.val$activity, 2, address,
      "");
  }
}
