/*
 * Runs the download for one app-wall package, or opens the install screen for a local file. A
 * caller passes a package name and, optionally, a URL. For an http(s) URL, the matching
 * AppwallDownloadTask from TaskRegistry is reset and handed to the system DownloadManager. The
 * returned download id is stored on the task so that DownloadCompletedReceiver can map the
 * finished download back to it. One completion receiver is registered and shared by every start.
 * onDestroy unregisters it under the same lock.
 */
package com.qq.e.appwall;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import unnamed.AppwallDownloadTask;
import unnamed.DownloadUtils;
import unnamed.ApkDownloader;
import unnamed.AdLog;
import unnamed.PingThread;
import unnamed.TaskRegistry;

public class AdService extends Service {

	/**
	 * Registered lazily by the first download and shared by later starts; null means no receiver
	 * is registered.
	 */
	private DownloadCompletedReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded by the same monitor as the registration in onStart, so a start and a destroy
		// cannot both act on a half-set receiver.
		synchronized (this) {
			if (receiver != null) {
				this.getApplicationContext().unregisterReceiver(receiver);
			}
			// Cleared so that a later start of this service registers a fresh receiver instead of
			// assuming one exists.
			receiver = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startID) {
		try {
			AdLog.logWithTag("start service", "a new service:" + startID);
			String pkgName = intent.getStringExtra("pkgname");
			String durl = intent.getStringExtra("durl");
			if (durl != null
					&& (!durl.startsWith("http://") && !durl
							.startsWith("https://"))) {
				Intent installIntent = ApkDownloader.createApkIntent(durl);
				getApplicationContext().startActivity(installIntent);
			} else {
				AppwallDownloadTask dt = TaskRegistry.findByKey(pkgName);
				if (dt == null) {
					// Without a registered task there is no ping, notification id or stored URL to
					// work with, so the request is dropped.
					return;
				}
				if (durl == null) {
					durl = dt.url;
				}
				// Resets the completion flags. In particular, handled must be false or
				// DownloadCompletedReceiver would skip this download's completion broadcast.
				dt.done = false;
				dt.pendingStart = false;
				dt.handled = false;
				AdLog.logWithTag("durl:", durl);
				String title = DownloadUtils.apkFileName(pkgName);
				AdLog.logWithTag("title", title);
				String dp = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
				AdLog.logWithTag("dp:", dp);
				String subPath = dp + "/gdtmdownload";
				File f = new File(subPath);
				if (!f.exists()) {
					f.mkdir();
				}
				// The enqueue below writes to Downloads/gdtmdownload/<pkgName>/<title>.
				// DownloadCompletedReceiver later falls back to this package directory name when
				// it cannot read the package from the file.
				File f1 = new File(subPath + "/" + pkgName);
				if (!f1.exists()) {
					f1.mkdir();
				}
				DownloadManager dm = (DownloadManager) getApplicationContext()
						.getSystemService(Context.DOWNLOAD_SERVICE);
				long id = dm
						.enqueue(new DownloadManager.Request(Uri.parse(durl))
								.setAllowedNetworkTypes(
										DownloadManager.Request.NETWORK_WIFI
												| DownloadManager.Request.NETWORK_MOBILE)
								.setAllowedOverRoaming(true)
								.setDestinationInExternalPublicDir(
										Environment.DIRECTORY_DOWNLOADS,
										"/gdtmdownload/" + pkgName + "/"
												+ title).setTitle(pkgName));
				// This id is the only link between the completion broadcast and this task, because
				// TaskRegistry.findById looks it up there.
				dt.downloadId = id;

				synchronized (this) {
					if (receiver == null) {
						receiver = new DownloadCompletedReceiver();
						this.getApplicationContext().registerReceiver(receiver,
								new IntentFilter(
										DownloadManager.ACTION_DOWNLOAD_COMPLETE));
					}
				}

				NotificationManager nm = (NotificationManager) getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				new PingThread(dt.downloadPing).start();
				// The old notification is removed and a new id is assigned. A later failure or
				// success notification therefore does not overwrite whatever the previous id
				// showed.
				nm.cancel(dt.notifyId);
				dt.notifyId = DownloadUtils.nextId();
			}
		} catch (Exception e) {
		}

	}

}
