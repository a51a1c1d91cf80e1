/*
 * Downloads one JSON file from a WebDAV server on a background thread and saves it under the app's
 * save path, reporting to a listener. The constructor picks the folder and file name from the type
 * and fixes the local path. doInBackground reads the server address and credentials from
 * preferences, fetches "titaSo/" plus that file name, buffers the whole body and writes it to the
 * local path. AsyncTask runs onPre before the work and onResult after it, both on the main thread.
 */
package app.tita;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 备份任务
 */
public class BackupTask extends AsyncTask<String, Void, Boolean> implements DialogContract {

    /**
     * 保存路径
     */
    public String localPath;

    /**
     * 文件相对路径
     */
    public String relativeDir = "/titaSo/backup/";

    /**
     * 文件名
     */
    public String fileName = "titaSo-backup.json";

    /**
     * 上下文
     */
    public Context context;

    /**
     * 监听器
     */
    public BackupListener listener;

    /**
     * 构造
     * @param listener 监听器
     * @param type 备份类型
     */
    public BackupTask(Context context, int type, BackupListener listener) {
        this.listener = listener;
        this.context = context;
        // Types other than 0 to 3 keep the default backup folder and file name.
        switch  (type) {
            case 0:
                relativeDir = "/titaSo/backup/websource/";
                fileName = "titaSo-backup-websource.json";
                break;
            case 1:
                relativeDir = "/titaSo/backup/findweb/";
                fileName = "titaSo-backup-findweb.json";
                break;
            case 2:
                relativeDir = "/titaSo/backup/collection/";
                fileName = "titaSo-backup-collection.json";
                break;
            case 3:
                relativeDir = "/titaSo/backup/api/";
                fileName = "titaSo-backup-api.json";
                break;
        }
        // The path is fixed from the save path read at construction. For type 2 it ends in
        // "/titaSo/backup/collection/titaSo-backup-collection.json".
        localPath = PrefsHelper.getSavePath() + relativeDir + fileName;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        String userName = PrefsHelper.getString("dav_acc");
        String passWord = PrefsHelper.getString("dav_pas");

        File file = new File(PrefsHelper.getSavePath() + relativeDir);
        if (!file.exists()) {
            // The mkdirs result is not checked; if the folder is missing, createNewFile throws
            // later and the task returns false.
            file.mkdirs();
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder().build().newBuilder();
        // The credentials come from "dav_acc" and "dav_pas", which are empty strings when unset.
        // OkHttp consults the authenticator when the server answers 401.
        builder.authenticator(new BasicAuthenticator(userName, passWord));
        OkHttpClient client = builder.build();

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //当前地址
            String backupBase = PrefsHelper.getStringOrDefault("dav_url",
                    context.getResources().getString(R.string.default_webdav_url));
            //必要斜杠
            if (!backupBase.endsWith("/")) {
                // Without the slash, a base ending in "dav" would give "davtitaSo/..." instead of
                // a subfolder.
                backupBase = backupBase + "/";
            }
            //备份URL
            StringBuilder sb = new StringBuilder();
            // The remote path uses only the file name and not relativeDir, so every type reads
            // from the same "titaSo/" folder on the server.
            backupBase = sb.append(backupBase)
                    .append("titaSo/")
                    .append(fileName)
                    .toString();

            Headers headers = Headers.of(Collections.<String, String>emptyMap());

            Request request = new Request.Builder()
                    .url(backupBase)
                    .get()
                    .headers(headers)
                    .build();

            StreamConverter converter = new ResponseStreamConverter();
            is = (InputStream) converter.convert(client.newCall(request).execute());
            // Copies the body in 1 KB chunks into memory, so the whole file is held before
            // anything is written locally.
            byte[] b = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(b)) != -1) {
                bos.write(b, 0, len);
            }

            bos.close();
            byte[] bytes = bos.toByteArray();
            // createNewFile returns false if the file already exists; FileOutputStream then
            // truncates it, replacing the older copy.
            new File(localPath).createNewFile();
            fos = new FileOutputStream(localPath);
            fos.write(bytes);
            fos.close();
            is.close();
            return true;
        } catch (Exception t) {
            t.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(is);
        }
        // Reached only when an exception occurs; the streams opened before it are closed in the
        // finally block.
        return false;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Passes localPath even when the result is false.
        listener.onResult(aBoolean, localPath);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listener.onPre();
    }

    /**
     * 备份监听器
     */
    public interface BackupListener {

        /**
         * 备份结果
         * @param isOk 是否成功
         * @param localPath 保存路径
         */
        void onResult(boolean isOk, String localPath);

        /**
         * 准备
         */
        void onPre();
    }
}
