package app.tita;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the first page of a tab as text, one file per key, so the tab can show it at the next
 * start before the network answers. A write stores the text; a read hands the stored text to the
 * callback on the main thread.
 */
public class DataLoadTask extends AsyncTask<Void, Void, String> {
    /**
     * Key of the list tab's first page.
     */
    public static final String KEY = "doulist_page";
    /**
     * Key of the newest tab's first page.
     */
    public static final String TASK_KEY = "newest_page";
    /**
     * Prefix of the index tabs' keys; the page type follows it.
     */
    public static final String keyPrefix = "index_page_";
    /**
     * The stored value is text, the only form this cache holds.
     */
    public static final int MODE_STRING = 0;
    public static final int TYPE_READ = 0;
    public static final int TYPE_WRITE = 1;

    public File dir;
    public String key;
    public String content;
    public DataLoadCallback callback;
    public int mode = MODE_STRING;
    public int type = TYPE_READ;

    public DataLoadTask(Context context) {
        dir = new File(context.getCacheDir(), "data_load");
    }

    /**
     * Reads the text stored under key; execute() starts it.
     */
    public void load(String key, Callback callback) {
        this.key = key;
        this.callback = callback;
        this.type = TYPE_READ;
    }

    /**
     * Stores content under key, replacing what was there; execute() starts it.
     */
    public void load(String key, String content) {
        this.key = key;
        this.content = content;
        this.type = TYPE_WRITE;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (key == null) {
            return null;
        }
        File file = new File(dir, key);
        try {
            if (type == TYPE_WRITE) {
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
                return content;
            }
            if (!file.exists()) {
                return null;
            }
            byte[] data = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) break;
                    read += n;
                }
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A read under a key that holds nothing hands nothing on; a read without a key calls back
     * with null once its turn has come.
     */
    @Override
    protected void onPostExecute(String result) {
        if (type == TYPE_READ && callback != null && (key == null || result != null)) {
            callback.onDataLoaded(result);
        }
    }

    public interface DataLoadCallback {
        void onDataLoaded(String data);
    }

    /**
     * A read's callback under the name the list tabs use for it.
     */
    public interface Callback extends DataLoadCallback {
        void onResult(String data);

        @Override
        default void onDataLoaded(String data) {
            onResult(data);
        }
    }
}
