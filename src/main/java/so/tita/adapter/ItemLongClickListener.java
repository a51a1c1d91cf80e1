/*
 * Shows a delete confirmation when a saved-site row is long-pressed; DeleteConfirmListener then
 * uses the adapter, entry and position stored here to remove it.
 */
package so.tita.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.tita.TextBuilder;
import so.tita.data.sql.WebCollectData;

public class ItemLongClickListener implements View.OnLongClickListener {

    @NonNull
    public final CollectListWebAdapter adapter;
    @NonNull
    public final WebCollectData data;
    /**
     * Row index at bind time; it is removed from dataList on confirm.
     */
    public final int position;

    public ItemLongClickListener(@NonNull CollectListWebAdapter adapter,
                          @NonNull WebCollectData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        // The dialog appears whether or not the adapter has a listener. The message uses the site
        // name, which can be empty even though the row's title then shows the URL.
        new AlertDialog.Builder(adapter.context)
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DeleteConfirmListener(this))
                .setTitle("删除").setMessage(TextBuilder.createBuilder("是否删除 ").append(data.getSiteName())
                .append(" ？").toString())
                .show();
        // Returning true consumes the long press, so the row's click does not also open the page.
        return true;
    }


}
