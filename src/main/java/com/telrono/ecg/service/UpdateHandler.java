/*
 * Applies download results to the update notification on the looper of the thread that built the
 * DownloadTask. what 0 is a verified finished package, 1 is a failure and 2 is a progress step.
 * Both final states stop the service.
 */
package com.telrono.ecg.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telrono.ecg.R;

class UpdateHandler extends Handler {
    final UpdateService.DownloadTask task;

    UpdateHandler(UpdateService.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // On completion the notification's tap target becomes an install intent for the saved
            // APK, and a tap dismisses it. The default sound plays.
            case 0: {// 下载完成
                task.notification.flags = Notification.FLAG_AUTO_CANCEL;
                Uri uri = Uri.fromFile(task.apkFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                task.pendingIntent = PendingIntent.getActivity(task.service, 0, installIntent, 0);
                task.notification.defaults = Notification.DEFAULT_SOUND;
                task.notification.setLatestEventInfo(task.service, task.appName, "下载完成,点击安装。", task.pendingIntent);
                task.notification.icon = R.drawable.xdy_app;
                task.notificationManager.notify(task.notificationId, task.notification);
                task.service.stopSelf();
            }
            break;
            case 1: {
                // On failure the earlier pending intent is kept with an empty message, and only
                // the icon is switched from the download icon to the app icon.
                task.notification.flags = Notification.FLAG_AUTO_CANCEL;
                task.notification.setLatestEventInfo(task.service, task.appName, "", task.pendingIntent);
                task.notification.contentView.setImageViewResource(R.id.notitfication_update_icon, R.drawable.xdy_app);
                task.notification.icon = R.drawable.xdy_app;
                task.notificationManager.notify(task.notificationId, task.notification);
                task.service.stopSelf();
            }
            break;
            case 2:
                task.updateProgress();
                break;
            default:
                break;
        }
    }
}
