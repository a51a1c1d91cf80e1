/*
 * Downloads each configured rule list on its own thread into the cache directory and reports once
 * all of them have been tried. Each thread streams its URL into a file named from the URL hash
 * plus .tmp, drops blank lines, then renames the file to the bare hash. The threads share the
 * instance's count through the synchronized takeNextCount. The thread whose attempt is counted
 * last calls onFinished, whether or not any download succeeded.
 */
package app.tita;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import so.tita.utils.SKUtils;

public class AdRuleUpdater {
    // The rule lists; a setting, so that a run can point them at another server.
    public static String[] urls = {"https://adrules-mirror.example/Easylist-China.txt", "https://adlist.example/list/raw/master/ad.txt", "https://hostlist.example/127.0.0.1/full/hosts"};
    public File cacheDir;
    public DownloadCallback callback;
    /**
     * Number of download attempts finished so far, success or failure; the threads bump it through
     * takeNextCount, so each gets a distinct value.
     */
    public int count;

    public AdRuleUpdater(File cacheDir, DownloadCallback callback) {
        this.cacheDir = cacheDir;
        this.callback = callback;

        for (String url : urls) {
            try {
                // Threads start from inside the constructor, so downloads begin as soon as the
                // object exists; the temporary name is the URL hash with a .tmp suffix.
                new DownloadThread(url, new File(cacheDir, SKUtils.hashUrl(url) + ".tmp")).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the count before incrementing it; the download threads call it concurrently.
     */
    public static synchronized int takeNextCount(AdRuleUpdater module) {
        int current = module.count;
        ++module.count;
        return current;
    }

    public class DownloadThread extends Thread {
        public File tempFile;
        public String url;

        public DownloadThread(String url, File tempFile) {
            this.url = url;
            this.tempFile = tempFile;
        }

        public final boolean download(String url, File cacheFile) {
            cacheFile.getAbsolutePath();
            try {
                URL url1 = new URL(url);
                InputStream in;
                HttpURLConnection conn;

                conn = (HttpURLConnection) url1.openConnection();
                BufferedWriter bufferedWriter = null;
                BufferedReader bufferedReader = null;
                try {
                    in = conn.getInputStream();
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cacheFile), "UTF-8"));
                    bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    String line = bufferedReader.readLine();
                    long startTime = System.currentTimeMillis();
                    // Copying runs to the end of the stream. Blank lines are skipped and are not
                    // written to the output.
                    while (line != null) {
                        if (!TextUtils.isEmpty(line)) {
                            bufferedWriter.write(line);
                            bufferedWriter.write('\n');
                        }
                        line = bufferedReader.readLine();
                    }
                    long endTime = System.currentTimeMillis();

                    // The final name is the same hash without .tmp, so each URL maps to one fixed
                    // file in cacheDir.
                    File targetFile = new File(cacheDir, SKUtils.hashUrl(url));
                    if (cacheFile.renameTo(targetFile)) {
                        targetFile.getName();
                    } else {
                        cacheFile.getName();
                    }

                    bufferedWriter.flush();
                    bufferedWriter.close();
                    bufferedReader.close();
                } catch (IOException e) {
                    FileUtils.closeQuietly(bufferedWriter);
                    FileUtils.closeQuietly(bufferedReader);
                    // Removes the partial temporary file after a read or write failure.
                    cacheFile.delete();
                    return false;
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                // Reached when the URL is malformed or the connection cannot be opened, before any
                // file has been created.
                return false;
            } finally {
                // notify once every list has been attempted
                int taken = takeNextCount(AdRuleUpdater.this);
                // The finally block runs after success and after either failure return, so every
                // attempt counts. With three URLs, the third call gets 2, and 2 + 1 equals 3, so
                // only that thread notifies.
                if (taken + 1 == urls.length && callback != null) {
                    ((DownloadCallbackImpl) callback).onFinished();
                }
            }
            return true;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Exceptions other than IOException escape download and are printed here;
                // download's finally block has already counted the attempt.
                download(url, tempFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface DownloadCallback {
    }
}
