/*
 * Downloads an installer package from the "url" extra into the app's files directory, shows
 * progress in a notification, then hands the file to the system package installer. onStartCommand
 * builds the notification and starts a worker thread running download. That thread reports to
 * handler with what 0 for progress, 1 for done and 2 for failure. handler updates the shared
 * RemoteViews, re-posts the notification under NOTIFY_ID and stops the service at the end.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包("url"), 进度显示在通知栏, 下载完成后交给系统安装程序
 */
public class UpdateService extends Service {
	private static final int NOTIFY_ID = 1;
	NotificationManager nm;
	Notification notification;
	RemoteViews views;
	File apkFile;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		apkFile = new File(getFilesDir(), ApkProvider.APK_NAME);
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		views = new RemoteViews(getPackageName(), R.layout.update_view);
		views.setTextViewText(R.update_id.tvProcess, "正在下载 0%");
		views.setProgressBar(R.update_id.pbDownload, 100, 0, false);
		Notification.Builder builder;
		// From Android O a notification must belong to a channel, so a low-importance "update"
		// channel is created first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel("update", "版本更新",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "update");
		} else {
			builder = new Notification.Builder(this);
		}
		notification = builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContent(views).getNotification();
		nm.notify(NOTIFY_ID, notification);
		new Thread() {
			public void run() {
				download(url);
			}
		}.start();
		// With START_NOT_STICKY the service is not restarted if its process is killed, so an
		// interrupted download does not resume.
		return START_NOT_STICKY;
	}

	/**
	 * 下载线程: what 0 进度(arg1 百分比), 1 完成, 2 失败
	 */
	void download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[8192];
			long count = 0;
			int last = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				count += len;
				// Progress is reported only in steps of at least 5 percent. With a length of
				// 1,000,000, the first message goes out at 50,000 bytes (5) and the next at
				// 100,000 (10). If a chunk jumps from 5% to 12%, last becomes 12 and the next
				// message needs 17. An unknown length (-1) sends no progress at all.
				if (length > 0 && count * 100 / length >= last + 5) {
					last = (int) (count * 100 / length);
					handler.obtainMessage(0, last, 0).sendToTarget();
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * The handler is created on the thread that constructs the service, so handleMessage runs
	 * there. The worker thread never touches the views or the notification directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				views.setTextViewText(R.update_id.tvProcess, "正在下载 " + msg.arg1 + "%");
				views.setProgressBar(R.update_id.pbDownload, 100, msg.arg1, false);
				// The same Notification object is posted again, now carrying the updated views.
				nm.notify(NOTIFY_ID, notification);
				break;
			case 1:
				nm.cancel(NOTIFY_ID);
				install();
				stopSelf();
				break;
			case 2:
				views.setTextViewText(R.update_id.tvProcess, "下载失败");
				nm.notify(NOTIFY_ID, notification);
				stopSelf();
				break;
			}
		}
	};

	/**
	 * 交给系统安装程序: 7.0 起用 ApkProvider 的 content uri, 之前用可读的文件 uri
	 */
	void install() {
		Uri uri;
		// From Android N a file uri may not be passed to another app, so the file is offered
		// through ApkProvider's content uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = Uri.parse("content://" + ApkProvider.AUTHORITY + "/" + ApkProvider.APK_NAME);
		} else {
			// Before N the installer reads the file path directly, so the file is made readable to
			// all.
			apkFile.setReadable(true, false);
			uri = Uri.fromFile(apkFile);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a Service, and the read grant lets the
		// installer open the content uri.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}

}
