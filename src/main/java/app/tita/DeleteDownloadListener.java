/*
 * Click handler for one download row: it drops the entry from the adapter's list, redraws the
 * list, asks ActivityNavigator to delete the download, then deletes the entry's .m3u8 and .key
 * files.
 */
package app.tita;

import android.view.View;

import com.arialyy.aria.core.download.DownloadEntity;

import so.tita.adapter.DowningAdapter;

public class DeleteDownloadListener implements android.view.View.OnClickListener {

    public final DowningAdapter adapter;
    public final DownloadEntity entity;

    public DeleteDownloadListener(DowningAdapter adapter, DownloadEntity entity) {

        this.adapter = adapter;
        this.entity = entity;

    }

    @Override
    public void onClick(View v) {
        // The entry is removed before notifyDataSetChanged, so the redraw no longer shows the
        // deleted row.
        adapter.data.remove(entity);
        adapter.notifyDataSetChanged();
        ActivityNavigator.deleteDownload(adapter.context, entity.getUrl(), "", entity.getId(), 3);
        String f1 = entity.getFilePath()+".m3u8";
        String f2 = entity.getFilePath()+".key";
        FileUtils.deleteFilePair(f1, f2);
    }

}
