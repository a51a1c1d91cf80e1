/*
 * Sends one backup file over a TCP socket to a HostAddress in the background, showing progress in
 * a dialog and reporting the outcome in an alert and to a listener. doInBackground first sends a
 * header listing file names and sizes, retrying the connection up to five times until a reply
 * arrives. Then, for each file, it sends a name~size header, waits for a reply, streams the bytes
 * and waits for an acknowledgement. onProgressUpdate and onPostExecute run on the UI thread and
 * touch the activity only while the weak reference still holds it.
 */
package app.tita;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class BackupSendTask extends AsyncTask<HostAddress, Integer, Integer> {
    /**
     * Created lazily on the first progress update and dismissed in onPostExecute.
     */
    public ProgressDialog progressDialog;
    /**
     * Held weakly so a running task does not keep the activity from being collected; every use
     * checks get() for null first.
     */
    public WeakReference<Activity> activityRef;
    public HostAddress target;
    public String filePath;
    public ResultListener listener;

    public BackupSendTask(Activity activi, HostAddress targetAddr, String sendFilePath, ResultListener l) {
        activityRef = new WeakReference<>(activi);
        target = targetAddr;
        filePath = sendFilePath;
        listener = l;
    }

    @Override
    public Integer doInBackground(HostAddress... params) {
        int result = -1;
        if (target == null) {
            return result;
        }
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }
        File backupFile = new File(filePath);
        List<File> files = new ArrayList<>();
        if (backupFile.exists()) {
            files.add(backupFile);
        } else {
            return result;
        }

        HostAddress desAddr = target;
        ProgressPublisher reporter = new ProgressPublisher(this);

        Socket s = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        InetAddress ip = desAddr.address;
        int port = desAddr.port;

        String response = "";
        String strValue = "";
        // Appends name~length` for each file, so a 2048-byte backup.zip gives backup.zip~2048`.
        for (int i = 0; i < files.size(); i++) {
            StringBuilder builder = TextBuilder.newBuilder(strValue);
            builder.append(files.get(i).getName());
            builder.append("~");
            builder.append(files.get(i).length());
            builder.append("`");
            strValue = builder.toString();
        }
        strValue = TextBuilder.withMarker(strValue, "    \neofeof    \neofeof");
        if(strValue.length() == 0){
            strValue = "hello";
        }
        strValue = TextBuilder.withMarker(strValue, "    \neofeof    \neofeof");
        // Makes up to five attempts and leaves on the first one that writes the header and reads a
        // reply, keeping s, in and out open for the transfer below. If every attempt fails,
        // response stays empty.
        int retry = 5;
        while(retry>0) {
            try {
                s = new Socket(ip, port);
                in = new BufferedInputStream(s.getInputStream());
                out = new BufferedOutputStream(s.getOutputStream());
                out.write(strValue.getBytes("utf-8"));
                out.flush();
                byte[] info = new byte[8192];
                in.read(info);
                response = DensityUtils.bytesToString(info);
                break;
            } catch (IOException e) {
                e.toString();
            }
            retry--;
        }

        // An empty response means no attempt succeeded, which gives result -2.
        if(response.length() > 0 && files.size() > 0){
            int i = 0;
            for (; i < files.size(); i++) {
                File fileSending = files.get(i);
                byte[] bytes = new byte[65536];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(fileSending);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    break;
                }

                try {
                    // The per-file header carries the size so the receiver knows how many bytes
                    // follow; getBytes() here uses the platform default charset, unlike the utf-8
                    // opening header.
                    StringBuilder builder = new StringBuilder()
                            .append(fileSending.getName())
                            .append("~")
                            .append(fileSending.length())
                            .append("    \neofeof    \neofeof");
                    out.write(builder.toString().getBytes());
                    out.flush();

                    // Waits for the receiver's reply to the header before streaming; the reply's
                    // content is not checked.
                    byte[] info = new byte[8192];
                    in.read(info);
                    DensityUtils.bytesToString(info);
                    int length;
                    long startTime = System.nanoTime();
                    long tmpFileSize = 0;
                    long fileSizeSent = 0;

                    double speedCount = 0;
                    if (fileSending.length() != 0) {
                        while ((length = fis.read(bytes, 0, bytes.length)) > 0) {
                            out.write(bytes, 0, length);
                            long estimatedTime = System.nanoTime();
                            fileSizeSent += length;
                            // Recomputes the speed at most every 0.5 s, as KB per second over the
                            // elapsed window. For example, 1,048,576 bytes in 500,000,000 ns gives
                            // 1048576 / 5e8 * 1e9 / 1024 = 2048.
                            if (estimatedTime - startTime >= 500000000) {
                                speedCount = (double) (fileSizeSent - tmpFileSize) / (estimatedTime - startTime) * 1000000000 / 1024;
                                tmpFileSize = fileSizeSent;
                                startTime = estimatedTime;
                            }
                            reporter.onProgress(i, fileSizeSent, fileSending.length(), new Double(speedCount).intValue());
                            // Stops once exactly the file's length has been sent and flushes the
                            // rest, even if the file has grown since length() was read.
                            if (fileSizeSent == fileSending.length()) {
                                out.flush();
                                break;
                            }
                        }

                        byte[] ret = new byte[8192];
                        in.read(ret);
                        DensityUtils.bytesToString(ret);
                        //每个循环会等待对方告知收到确认之后才发送下一个文件
                    } else {
                        //文件大小为0，就无法计算出速度值，所以直接占位进行处理
                        reporter.onProgress(i, 100, 100, 888);
                    }
                } catch (IOException e) {
                    e.getMessage();
                    break;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                if (s != null)
                    s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The loop index is declared outside the loop, so i counts the files completed before
            // any break.
            result = i;
        } else{
            result = -2;
        }
        return result;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        int currentSendProgress = values[0];
        int currentProgressFileCount = values[1];

        // values[2] is taken as a speed in KB and multiplied by 1024 before formatSize. The first
        // update only creates and shows the dialog, so the speed message appears from the second
        // update on.
        long speed = Long.valueOf(values[2]);
        String speedStr = DensityUtils.formatSize(speed * 1024) + "/S";
        if(progressDialog == null){
            if(activityRef.get()!=null) {
                progressDialog = new ProgressDialog(activityRef.get());
                progressDialog.setTitle("发送");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } else{
            progressDialog.setMessage("正在发送 " + speedStr);
        }
    }

    @Override
    public void onPostExecute(Integer result) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if(activityRef.get()!=null){
            String state;

            // Maps the result to a message: -1 file read failed, -2 receiver did not confirm, any
            // positive value success, and 0 or anything else send failed.
            if(result == -1){
                state = "文件读取失败";
            } else if(result == -2){
                state = "接收方未确认";
            } else if(result > 0){
                state = "备份发送成功";

            } else{
                state = "备份发送失败";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
            builder.setTitle("发送");
            builder.setMessage(state);
            builder.setNegativeButton("OK", new DismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // The listener gets the raw result even when the activity is gone and no alert was shown.
        if(listener!=null){
            listener.onResult(result);
        }
    }

    /**
     * The array must be an Integer[] at runtime, or the cast throws ClassCastException.
     */
    public static void publish(BackupSendTask task, Object[] values) {
        task.publishProgress((Integer[]) values);
    }

    public interface ResultListener {
        void onResult(int result);
    }
}
