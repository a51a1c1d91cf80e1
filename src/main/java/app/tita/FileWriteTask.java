/*
 * Runs one file operation off the main thread, chosen by mode, and reports back through Callback2.
 * A new task defaults to reading; configure switches it to writing the given content into
 * directory plus fileName. onPre fires before the background work and onResult after it, both only
 * when a listener is set.
 */
package app.tita;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

public class FileWriteTask extends AsyncTask<Void, Void, String> implements Repository {
    public Context context;
    // 0 = delete, 1 = write, 2 = read
    public int mode;
    public Callback2 listener;
    public String fileName = "", directory = "";
    public String content = "";

    public FileWriteTask(Context context) {
        mode = 2;
        this.context = context;
    }

    /**
     * Returns this so calls can be chained; it must be called before execute, since mode and paths
     * are read in the background.
     */
    public FileWriteTask configure(
            String name, String dir, String content, Callback2 callback) {
        fileName = name;
        directory = dir;
        listener = callback;
        this.content = content;
        mode = 1;
        return this;
    }

    @Override
    public String doInBackground(Void... voids) {
        String str = "";
        switch (mode) {
            case 0:
                FileUtils.deleteInternalFile(context, fileName);
                break;
            case 1:
                // Empty or null content writes nothing, and the result stays an empty string.
                if (!TextUtils.isEmpty(content)) {
                    str = content;
                    FileUtils.writeFile(str, directory, fileName);
                }
                break;
            case 2:
                // Read mode uses directory as the whole file path, and fileName is ignored.
                str = FileUtils.readFileToString(directory);
                break;
        }
        return str;
    }

    @Override
    public void onPostExecute(String content) {
        super.onPostExecute(content);
        if (listener != null) {
            // The path is plain concatenation, so directory needs its trailing separator: "a/" +
            // "b.json" gives "a/b.json".
            listener.onResult(directory + fileName, content);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPre();
        }
    }

    public interface Callback2 {
        void onResult(String filepath, String content);

        void onPre();
    }
}
