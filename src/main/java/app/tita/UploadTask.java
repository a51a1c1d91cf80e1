/*
 * Uploads a local backup file to a WebDAV server on a background thread. Credentials and the base
 * URL come from saved preferences. The task first creates a titaSo folder with MKCOL, then PUTs
 * the file into it under a name chosen by backup type. It deletes the local file only if all of
 * that finishes without an IOException. The callback hears onPre before the work and onFinish with
 * the result on the main thread.
 */
package app.tita;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadTask extends AsyncTask<String, Void, Boolean> implements DialogContract {
    public BackupCallback callback;
    public Context context;
    public String filePath;
    /**
     * Default name, kept when the type argument is not 0, 1, 2 or 3.
     */
    public String remoteFileName = "titaSo-backup.json";

    public UploadTask(Context context, int i, String path, BackupCallback backupCallback) {
        this.callback = backupCallback;
        this.context = context;
        this.filePath = path;
        if (i == 0) {
            this.remoteFileName = "titaSo-backup-websource.json";
        } else if (i == 1) {
            this.remoteFileName = "titaSo-backup-findweb.json";
        } else if (i == 2) {
            this.remoteFileName = "titaSo-backup-collection.json";
        } else if (i == 3) {
            this.remoteFileName = "titaSo-backup-api.json";
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.callback.onPre();
    }

    @Override
    public Boolean doInBackground(String... params) {
        String account = PrefsHelper.getString("dav_acc");
        String password = PrefsHelper.getString("dav_pas");
        // Falls back to a URL from string resources when no dav_url is saved.
        String davUrl = PrefsHelper.getStringOrDefault("dav_url", this.context.getResources().getString(R.string.dav_url_qutoguo));
        // A trailing slash is needed for the paths appended below. For example, a base of .../dav
        // becomes .../dav/, giving the folder URL .../dav/titaSo and the file URL .../dav/titaSo/
        // plus the file name.
        if (!davUrl.endsWith("/")) {
            davUrl = TextBuilder.ensureSuffix(davUrl, "/");
        }
        OkHttpClient.Builder newBuilder = new OkHttpClient.Builder().build().newBuilder();
        // Basic authentication with the saved account and password applies to every request made
        // by this client.
        newBuilder.authenticator(new BasicAuthenticator(account, password));
        OkHttpClient client = newBuilder.build();
        try {
            // create the remote folder before uploading into it
            StringBuilder folderUrlBuilder = new StringBuilder();
            folderUrlBuilder.append(davUrl);
            folderUrlBuilder.append("titaSo");
            String folderUrl = folderUrlBuilder.toString();
            // MKCOL is the WebDAV method that creates a collection; its response is passed to
            // StreamConverter just like the upload's.
            Request mkcolRequest = new Request.Builder().url(folderUrl).method("MKCOL", null).build();
            new StreamConverter().handleResponse(client.newCall(mkcolRequest).execute());
            StringBuilder fileUrlBuilder = new StringBuilder();
            fileUrlBuilder.append(davUrl);
            fileUrlBuilder.append("titaSo/");
            fileUrlBuilder.append(this.remoteFileName);
            String fileUrl = fileUrlBuilder.toString();
            File file = new File(this.filePath);
            // The whole file becomes the request body; a missing file path surfaces here or when
            // the call executes.
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), file);
            okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
            if (!TextUtils.isEmpty(null)) {
                StringBuilder ifHeader = new StringBuilder();
                ifHeader.append("<");
                ifHeader.append(fileUrl);
                ifHeader.append("> (<");
                ifHeader.append((String) null);
                ifHeader.append(">)");
                builder.add("If", ifHeader.toString());
            }
            Headers headers = builder.build();
            Request putRequest = new Request.Builder().url(fileUrl).put(body).headers(headers).build();
            new StreamConverter().handleResponse(client.newCall(putRequest).execute());
            // Reached only after both requests returned without an IOException, so a failed upload
            // keeps the local copy.
            FileUtils.deleteFile(this.filePath);
            return Boolean.valueOf(true);
        } catch (IOException e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }

    @Override
    public void onPostExecute(Boolean success) {
        // AsyncTask calls this on the main thread with doInBackground's result, which is then
        // passed to the callback.
        super.onPostExecute(success);
        this.callback.onFinish(success.booleanValue());
    }

    /**
     * The caller receives onPre before the upload and onFinish with the success flag afterward.
     */
    public interface BackupCallback {
        void onFinish(boolean z);

        void onPre();
    }
}
