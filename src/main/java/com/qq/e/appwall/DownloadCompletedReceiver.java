/*
 * Handles DownloadManager completion broadcasts for app-wall downloads. It finds the
 * AppwallDownloadTask by download id, processes each task at most once through its handled flag,
 * and then either hands the APK to install or marks the download as failed. Both outcomes fire the
 * task's tracking ping and post a notification under the task's notifyId. The AdService is stopped
 * once TaskRegistry reports every task done.
 */
package com.qq.e.appwall;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import unnamed.ApkDownloader;
import unnamed.AppwallDownloadTask;
import unnamed.DownloadUtils;
import unnamed.IntentFactory;
import unnamed.AdLog;
import unnamed.PingThread;
import unnamed.TaskRegistry;

public class DownloadCompletedReceiver extends BroadcastReceiver {

	/**
	 * Sets pendingStart so that the task counts as restartable, fires the error ping on a new
	 * thread and posts a failure notification that points at the original URL.
	 */
	private static void handleDownloadFailed(AppwallDownloadTask dt, Context context) {
		AdLog.logWithTag("downloadFail:", "GAppWall.appStatusNotify({'" + dt.pkgName
				+ "':3});");
		dt.pendingStart = true;
		AdLog.logWithTag("error", "fail to download:" + dt.downloadErrorPing);
		new PingThread(dt.downloadErrorPing).start();
		showNotification(context, "下载失败", dt.url, dt);
	}

	/**
	 * Posts under dt.notifyId, so a second notification for the same task replaces the first
	 * instead of stacking.
	 */
	private static void showNotification(Context context, String title,
			String durl, AppwallDownloadTask dt) {
		Notification notification = DownloadUtils.createDownloadNotification(
				title, context, dt.pkgName, durl);
		AdLog.logWithTag("in notify:", durl);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(dt.notifyId, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			synchronized (this) {
				// A broadcast without the extra yields id 0.
				Long id = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				AdLog.logWithTag("download_complete id", String.valueOf(id));
				AdLog.logWithTag("packagename:", intent.getPackage());
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(id);
				DownloadManager dm = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor cursor = dm.query(query);
				AppwallDownloadTask dt = TaskRegistry.findById(id);
				// AdService clears handled before each enqueue. A repeated broadcast for the same
				// download is therefore ignored here after the first one.
				if (dt.handled) {
					cursor.close();
					return;
				} else {
					dt.handled = true;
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
						
						// The package name is read from the downloaded file itself. A null result
						// marks the download as failed even though DownloadManager reported
						// success.
						String pkgName = IntentFactory.findPackageName(context,
								localUri);
						boolean error = pkgName == null;
						dt = TaskRegistry.findByKey(pkgName);
						if (dt == null) {
							if (pkgName == null || pkgName.equals("")) {
								// The fallback takes the file's parent directory name. AdService
								// saves to /gdtmdownload/<pkgName>/<title>, so a local URI ending
								// in /gdtmdownload/com.example.app/a.apk gives com.example.app.
								pkgName = DownloadUtils.getSecondLastSegment(localUri);
							}
							dt = TaskRegistry.findByKey(pkgName);
						}
						if (dt == null) {
							// As a last resort, the task is taken by download id.
							dt = TaskRegistry.findById(id);
						}
						IntentFactory.removeInstallFile(pkgName);
						// Done is set before the success or failure branch, so even a failed task
						// counts as finished for TaskRegistry.allDone.
						dt.done = true;
						if (error) {
							handleDownloadFailed(dt, context);
						} else {
							AdLog.logWithTag("downloadsuccess:", uri);
							if (installIntent != null) {
								DownloadUtils.installOrLaunch(localUri, context);
							}
							String downloadedPing = dt.downloadedPing;
							if (downloadedPing != null && !"".equals(downloadedPing)) {
								new PingThread(downloadedPing).start();
							}
							showNotification(context, "点击安装", localUri, dt);
							// The service is stopped only after the last outstanding task
							// completes.
							if (TaskRegistry.allDone()) {
								AdLog.logInfo("stop service");
								context.stopService(new Intent(context,
										AdService.class));
							}
						}
					} else {
						// Any status other than successful, such as failed or paused, takes the
						// failure path with the task found by id.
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
