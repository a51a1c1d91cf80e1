/*
 * Asks the user to confirm deleting the web source being edited and, if they confirm, removes it.
 * It only proceeds when the activity's source data is present and has a non-empty name and base
 * URL. On confirmation the custom source is deleted by base URL, a DelWebSourceEvent is posted on
 * the default EventBus when the activity holds a list position, and the activity finishes.
 * Otherwise an error toast is shown.
 */
package so.tita.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import app.tita.TextBuilder;
import app.tita.WebDataManager;
import so.tita.data.event.DelWebSourceEvent;
import app.tita.MessageUtils;

public class EditWebActivity$DeleteSourceClickListener implements View.OnClickListener {
    public final EditWebActivity activity;

    public EditWebActivity$DeleteSourceClickListener(EditWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The name labels the prompt and the base URL is the key used for deletion, so an empty
        // value of either skips the dialog.
        if (this.activity.webSourceData != null && !TextUtils.isEmpty(this.activity.webSourceData.getName()) && !TextUtils.isEmpty(this.activity.webSourceData.getBaseUrl())) {
            AlertDialog.Builder messageDialog = new AlertDialog.Builder(this.activity.context).setTitle("删除").setMessage(TextBuilder.create("是否删除 ").append(this.activity.webSourceData.getName()).append(" ？").toString()).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WebDataManager.deleteCustomWebSourceByUrl(EditWebActivity$DeleteSourceClickListener.this.activity.webSourceData.getBaseUrl());
                    // A position of -1 posts no event, so only a delete tied to a position is
                    // broadcast with that position.
                    if (EditWebActivity$DeleteSourceClickListener.this.activity.position != -1) {
                        EventBus.getDefault().post(new DelWebSourceEvent(EditWebActivity$DeleteSourceClickListener.this.activity.webSourceData, EditWebActivity$DeleteSourceClickListener.this.activity.position));
                    }
                    EditWebActivity$DeleteSourceClickListener.this.activity.finish();
                }
            }).setNegativeButton("取消", null);
            Dialog dialog = messageDialog.create();
            // Tapping outside dismisses the dialog without deleting, just like the negative
            // button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Returning here keeps the error toast below from showing alongside the dialog.
            return;
        }
        MessageUtils.showToast(this.activity.context, "站源数据错误");
    }
}
