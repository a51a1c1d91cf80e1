/*
 * Scans the downloads Aria reports as complete on a background thread and groups them by the name
 * of the folder holding each file. Folders named titaSo are skipped. Each new folder name yields
 * one MyDownData that collects its files and count. The list is handed to the listener on the UI
 * thread after the task finishes.
 */
package app.tita;

import android.content.Context;
import android.os.AsyncTask;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import so.tita.data.bean.MyDownData;

public class DownloadScanTask extends AsyncTask<Void, Void, List<MyDownData>> implements Repository{
    /**
     * Keyed by folder name only, so files in two folders with the same name but different parents
     * land in one entry. The values are the same objects placed in the result, so later files
     * update entries already returned.
     */
    public HashMap<String, MyDownData> dataByDir = new HashMap<>();

    public Context context;
    public ScanListener listener;

    public DownloadScanTask(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected List<MyDownData> doInBackground(Void... voids) {
        List<MyDownData> result = new ArrayList<>();
        // Raw list whose elements are cast to DownloadEntity below.
        List list = Aria.download(this.context).getAllCompleteTask();
        int i;
        if (list != null && !list.isEmpty()) {
            MyDownData data;
            String parent;
            String dir;
            for (i = 0; i < list.size(); ++i) {
                try {
                    // Example: a file at /sdcard/Movies/show/ep1.mp4 gives parent
                    // /sdcard/Movies/show and dir show. A path with no parent gives null, and new
                    // File(null) throws NullPointerException, which the catch absorbs.
                    parent = (new File(((DownloadEntity) list.get(i)).getFilePath())).getParent();
                    dir = (new File(parent)).getName();
                    if (!dir.equals("titaSo")) {
                        if (this.dataByDir.containsKey(dir)) {
                            data = this.dataByDir.get(dir);
                        } else {
                            data = new MyDownData();
                        }
                        // Rewritten for every file, so a merged entry keeps the path of the last
                        // file seen.
                        data.setDirPath(parent);
                        data.setDirName(dir);
                        data.setChildFilesCount(data.getChildFilesCount() + 1);
                        ((List) data.getChildList()).add(list.get(i));
                        // Only the first file of a folder adds the entry to the result, so each
                        // folder name appears once.
                        if (!this.dataByDir.containsKey(dir)) {
                            this.dataByDir.put(dir, data);
                            result.add(data);
                        }
                    }
                } catch (Exception e) {
                    // A bad entry is logged and skipped; the remaining downloads are still
                    // scanned.
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<MyDownData> data) {
        super.onPostExecute(data);
        // Runs on the main thread; with no listener the result is dropped.
        if (this.listener != null) {
            this.listener.onScanFinish(data);
        }
    }

    public interface ScanListener {
        void onScanFinish(List<MyDownData> response);
    }
}
