package com.qq.e.appwall;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import unnamed.ApkDownloader;
import unnamed.DownloadTask2;
import unnamed.DownloadUtils;
import unnamed.IntentFactory;
import unnamed.AdLog;
import unnamed.PingThread;
import unnamed.TaskRegistry;

public class DownloadCompletedReceiver extends BroadcastReceiver {

	private static void handleDownloadFailed(DownloadTask2 dt, Context context) {
		String url = dt.url;
		AdLog.logWithTag("downloadFail:", "GAppWall.appStatusNotify({'" + url
				+ "':3});");
		String callback = "GAppWall.appStatusNotify({'" + url + "':3});";
		String install = dt.filePath;
		dt.running = true;
		AdLog.logWithTag("error", "fail to download:" + install);
		new PingThread(install).start();
		showNotification(context, "下载失败", dt.pkgName, dt);
	}

	private static void showNotification(Context context, String title,
			String pkgName, DownloadTask2 dt) {
		Notification notification = DownloadUtils.createDownloadNotification(
				title, context, dt.url, pkgName);
		AdLog.logWithTag("in notify:", pkgName);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(dt.progress, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			synchronized (this) {
				Long id = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				AdLog.logWithTag("download_complete id", String.valueOf(id));
				AdLog.logWithTag("packagename:", intent.getPackage());
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(id);
				DownloadManager dm = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor cursor = dm.query(query);
				DownloadTask2 dt = TaskRegistry.findById(id);
				if (dt.active) {
					cursor.close();
					return;
				} else {
					dt.active = true;
				}
				String uri = null;
				if (cursor.moveToFirst()) {
					uri = cursor.getString(cursor
							.getColumnIndex(DownloadManager.COLUMN_URI));
					int index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
					int status = cursor.getInt(index);
					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
						String localUri = cursor.getString(uriIndex);
						Intent installIntent = ApkDownloader.createApkIntent(localUri);
						
						String pkgName = IntentFactory.findPackageName(context,
								localUri);
						boolean error = pkgName == null;
						dt = TaskRegistry.findByKey(pkgName);
						if (dt == null) {
							if (pkgName == null || pkgName.equals("")) {
								pkgName = DownloadUtils.getSecondLastSegment(localUri);
							}
							dt = TaskRegistry.findByKey(pkgName);
						}
						if (dt == null) {
							dt = TaskRegistry.findById(id);
						}
						IntentFactory.removeInstallFile(pkgName);
						dt.done = true;
						if (error) {
							handleDownloadFailed(dt, context);
						} else {
							AdLog.logWithTag("downloadsuccess:", uri);
							if (installIntent != null) {
								DownloadUtils.installOrLaunch(localUri, context);
							}
							String downloadUrl = dt.downloadUrl;
							if (downloadUrl != null && !"".equals(downloadUrl)) {
								new PingThread(downloadUrl).start();
							}
							showNotification(context, "点击安装", localUri, dt);
							if (TaskRegistry.allDone()) {
								AdLog.logInfo("stop service");
								context.stopService(new Intent(context,
										AdService.class));
							}
						}
					} else {
						handleDownloadFailed(TaskRegistry.findById(id), context);
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
