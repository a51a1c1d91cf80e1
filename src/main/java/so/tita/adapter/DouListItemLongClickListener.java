/*
 * Shows a confirmation dialog when a list row is long-pressed and passes a confirmed delete to
 * DouListDeleteConfirmListener, which reads the adapter, data and position stored here.
 */
package so.tita.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.tita.TextBuilder;
import so.tita.data.sql.DouListData;

public class DouListItemLongClickListener implements View.OnLongClickListener {

    @NonNull
    public final DouListAdapter adapter;

    @NonNull
    public final DouListData data;

    /**
     * Index of the row at bind time, used as the removal index in dataList.
     */
    public final int position;

    public DouListItemLongClickListener(@NonNull DouListAdapter adapter,
                                 @NonNull DouListData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener no dialog appears, but the press is still consumed, so a long press
        // then does nothing. The message wraps the entry title, so a title X reads "是否删除 X ？". The
        // cancel button has no listener and only closes the dialog.
        if (adapter.listener != null) {
            new AlertDialog.Builder(adapter.activity)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", new DouListDeleteConfirmListener(this))
                    .setTitle("删除").setMessage(TextBuilder.createBuilder("是否删除 ").append(data.getTitle())
                    .append(" ？").toString())
                    .show();
        }
        // Returning true consumes the long press, so the row's click does not also open the list.
        return true;
    }


}
