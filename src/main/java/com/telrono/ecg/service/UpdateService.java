/*
 * Downloads the package named by the appurl extra into an app cache directory and shows its
 * progress in a notification. It then checks the file's package name and signatures against the
 * running app and turns the notification into an install prompt. onStartCommand creates a
 * DownloadTask, which sets up the notification and starts a worker thread. The worker streams the
 * file and posts progress and the final result to UpdateHandler, which updates the notification.
 * Nothing happens when external storage is not mounted.
 */
package com.telrono.ecg.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.telrono.ecg.EcgPageHomeActivity;
import com.telrono.ecg.R;
import com.telrono.ecg.detect.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String appUrl = intent.getStringExtra("appurl");
		String appName = getResources().getString(R.string.app_name);
		new DownloadTask(this, appUrl, appName);
		// Each start builds a new task. All tasks write to the same file name and use the same
		// notification id, so a later start replaces an earlier one's notification.
		return START_REDELIVER_INTENT;// 被系统杀掉后带着原 intent 重启下载
	}
	
	class DownloadTask{
		int notificationId = 1;
		private File downloadDir = null;
		File apkFile = null;
		NotificationManager notificationManager = null;
		Notification notification = null;
		private Intent intent = null;
		PendingIntent pendingIntent = null;
		Service service;
		private String url;
		String appName;
		private Handler handler = new UpdateHandler(this);
		
		public DownloadTask(Service service, String url, String appName){
			this.service = service;
			this.url = url;
			this.appName = appName;
			if(FileUtil.isExternalMounted()){/*外部Sd卡挂载*/
				downloadDir = FileUtil.getDir(service,"update");//缓存
				// The file is named after the app label and opened without append, so each
				// download overwrites the previous package.
				apkFile = new File(downloadDir.getPath(), "/"+appName+".apk");
				showNotification();
                thread = new Thread(new DownloadRunnable());
                thread.start();
			}
		}
		/**
		 * 显示更新通知
		 */
		private void showNotification() {
			notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
			notification = new Notification();
			intent = new Intent(service, EcgPageHomeActivity.class); 
			intent.putExtra("download", 1);
			pendingIntent = PendingIntent.getActivity(service, notificationId, intent, 0);
			// FLAG_NO_CLEAR keeps the progress notification from being swiped away until a final
			// state resets the flags.
			notification.flags = Notification.FLAG_NO_CLEAR;
			notification.icon = R.drawable.down_app;
			notification.tickerText = appName;
			notification.contentView = new RemoteViews(getPackageName(), R.layout.notitfication_update);
			notification.contentIntent = pendingIntent;
			notification.contentView.setProgressBar(R.id.notitfication_update_progressBar, 100, 0, false);
			notification.contentView.setTextViewText(R.id.notitfication_update_title, appName);
			notification.contentView.setImageViewResource(R.id.notitfication_update_icon, R.drawable.down_app);
			notificationManager.notify(notificationId, notification);
		}
		// download variables
        private Thread thread;
        /**
         * These are written by the worker thread in download and read by updateProgress when a
         * progress message is handled.
         */
        long totalRead = 0;
        int contentLength = 0;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        class DownloadRunnable implements Runnable{
        	/**
        	 * The result message is obtained once and sent once: what 0 after a verified download,
        	 * what 1 on any exception. Nothing is sent when zero bytes arrive without an
        	 * exception.
        	 */
        	Message message = handler.obtainMessage();
			@Override
			public void run() {
            	 try {
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    }

                    long downloadBytes = download(url, apkFile);
                    if (downloadBytes > 0) {
                    	// A file whose package name or signing certificates differ from this app's
                    	// is deleted and reported as a failure.
                    	if (!isSignedBySameApp(apkFile)) {
                    		apkFile.delete();
                    		throw new Exception("fail!");
                    	}
                    	message.what = 0;
                    	handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
					System.out.println(e.toString());
                    message.what = 1;// 失败通知错误提示信息
                    handler.sendMessage(message);
                }
			}
        }
        /**
         * 下载文件
         * 
         * @param urlString
         *            文件的绝对地址
         * @param file
         *            保存到的文件
         * @return 下载完成的文件大小
         * @throws Exception
         *             在执行下载过程中发生网络异常时
         */
        private long download(String urlString, File file) throws Exception {  
            totalRead = 0;
            contentLength = 0;
            try {
                URL url = new URL(urlString);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "PacificHttpClient");
                connection.setConnectTimeout(10*1000);
                connection.setReadTimeout(20*1000);
                contentLength = connection.getContentLength();

                final int statusCode = connection.getResponseCode();
                // Only 404 raises an error here. Other error statuses reach getInputStream, which
                // throws for them.
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new Exception("fail!");
                }
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(file, false);
                byte buffer[] = new byte[4096];
                int readSize = 0;
                int notifyProgress = 0;
                Message message;
                while ((readSize = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readSize);
                    totalRead += readSize;
                    // Progress is posted on the first chunk and then each time the percentage
                    // passes the current threshold by more than 10, with the threshold rising by
                    // 10 each time. With 1,000,000 bytes, messages follow the first chunk and then
                    // the chunks reaching 21%, 31%, 41% and so on.
                    if (notifyProgress == 0 || (int) (totalRead * 100 / contentLength) - 10 > notifyProgress) {
                        notifyProgress += 10;
                        message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            return totalRead;
        }
        /**
         * 校验安装包的包名与签名是否与当前应用一致
         */
        private boolean isSignedBySameApp(File file) throws PackageManager.NameNotFoundException {
            PackageManager pm = service.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            // A missing archive, missing signatures or a different package name fails the check
            // before the installed package is looked up.
            if (archive == null || archive.signatures == null || !service.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
            // Signatures are compared as sets: the same certificates in another order match, and
            // an extra or missing one fails.
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        }
        /**
         * 更新下载进度
         */
        final void updateProgress() {
        	// The bar's maximum is the advertised byte length and its position the bytes read so
        	// far. The title is the app name followed by the whole percentage, so 450,000 of
        	// 1,000,000 bytes appends 45%.
        	notification.contentView.setProgressBar(R.id.notitfication_update_progressBar, contentLength, (int) totalRead, false);
			notification.contentView.setTextViewText(R.id.notitfication_update_title, appName + (int) (totalRead * 100 / contentLength) + "%");
			notification.contentView.setImageViewResource(R.id.notitfication_update_icon, R.drawable.down_app);
			notificationManager.notify(notificationId, notification);
        }
	}
}
