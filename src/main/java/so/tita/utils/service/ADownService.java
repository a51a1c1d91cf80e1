/*
 * Commands arrive as intents, each read once by onStartCommand and passed to Aria for a single
 * action. Everything is prepared in onCreate, which runs before the first command: the
 * notification channel, an immediate foreground notification and the listener registration. Aria's
 * task events then replace that same notification, id 2, with the task's name and state. Stop,
 * cancel, failure and completion all go through stopWhenIdle, which ends the service once Aria
 * lists no running task. onDestroy undoes the registration made in onCreate.
 */
package so.tita.utils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;
import java.util.List;

import app.tita.MessageUtils;
import app.tita.NotificationContext;
import app.tita.R;

/**
 * Runs the downloads: each command of ActivityNavigator.startDownService (extra key_integer) adds,
 * stops, resumes or deletes one Aria task, or starts or stops them all; a foreground notification
 * shows the progress until no task runs. Aria's events come through DownloadTaskListener, which
 * register() takes without generated code.
 */
public class ADownService extends Service implements DownloadTaskListener {
    /**
     * Created in onCreate; every listener callback posts through its notificationManager, so no
     * event can be handled before onCreate has run.
     */
    public NotificationContext notifyContext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifyContext = new NotificationContext(this);
        notifyContext.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification needs its channel to exist first, so the channel is
        // created before startForeground; buildNotification uses the same id, "channel_2".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyContext.notificationManager.createNotificationChannel(new NotificationChannel("channel_2", "download", NotificationManager.IMPORTANCE_LOW));
        }
        // Started with startForegroundService on Android O and later, so it must go foreground now.
        startForeground(2, buildNotification("缓存任务", "准备中"));
        // Paired with unRegister in onDestroy; from here on Aria's events reach the
        // DownloadTaskListener methods below.
        Aria.download(this).register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("key_string");
            String filePath = intent.getStringExtra("key_string_one");
            // -1 when the extra is missing; only the stop, resume and delete commands (1 to 3)
            // read it.
            long taskId = intent.getLongExtra("key_long", -1L);
            // A missing key_integer gives -1, which matches no case, so the intent does nothing.
            switch (intent.getIntExtra("key_integer", -1)) {
                case 0:
                    // Aria writes into the folder but does not create it.
                    new File(filePath).getParentFile().mkdirs();
                    Aria.download(this).load(url).setFilePath(filePath).create();
                    break;
                case 1:
                    Aria.download(this).load(taskId).stop();
                    break;
                case 2:
                    Aria.download(this).load(taskId).resume();
                    break;
                case 3:
                    // The true argument asks Aria to delete the downloaded file as well as the
                    // task.
                    Aria.download(this).load(taskId).cancel(true);
                    break;
                case 4:
                    // resumeAllTask skips the tasks still in Aria's queue, as a stopped one can be: resume each.
                    List<DownloadEntity> tasks = Aria.download(this).getAllNotCompleteTask();
                    // A null list gives zero passes, so the command then does nothing.
                    for (int i = 0; tasks != null && i < tasks.size(); i++) {
                        Aria.download(this).load(tasks.get(i).getId()).resume();
                    }
                    break;
                case 5:
                    Aria.download(this).stopAllTask();
                    break;
            }
        }
        // If the process is killed, the system does not recreate the service until the next start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    public Notification buildNotification(String title, String text) {
        // setOnlyAlertOnce keeps the frequent progress updates on id 2 from sounding again each
        // time.
        return new NotificationCompat.Builder(notifyContext, "channel_2")
                .setSmallIcon(R.drawable.icon_out_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * Leaves the foreground and stops once no task runs or waits any more.
     */
    public void stopWhenIdle() {
        List<DownloadEntity> running = Aria.download(this).getDRunningTask();
        if (running == null || running.isEmpty()) {
            // true also removes the progress notification, so no stale percentage stays behind.
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public void onWait(DownloadTask task) {
        // Every update uses id 2, so a single notification is replaced rather than one being added
        // per task.
        notifyContext.notificationManager.notify(2, buildNotification(task.getTaskName(), "等待中"));
    }

    @Override
    public void onPre(DownloadTask task) {
        onWait(task);
    }

    @Override
    public void onTaskPre(DownloadTask task) {
        // Pre, resume and start all show the running text, so the notification switches from "等待中"
        // to progress as soon as a task moves.
        onTaskRunning(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        onTaskRunning(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        onTaskRunning(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        // With percent 42 and a converted speed of "1.2MB/s", the text reads "42%  1.2MB/s".
        notifyContext.notificationManager.notify(2, buildNotification(task.getTaskName(), task.getPercent() + "%  " + task.getConvertSpeed()));
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        stopWhenIdle();
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        stopWhenIdle();
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // A null task leaves only the prefix in the toast.
        MessageUtils.showToast(this, "缓存失败：" + (task == null ? "" : task.getTaskName()));
        stopWhenIdle();
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        MessageUtils.showToast(this, "缓存完成：" + task.getTaskName());
        stopWhenIdle();
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
        // A task that cannot resume from a break point still runs, so it gets the same progress
        // text.
        onTaskRunning(task);
    }
}
