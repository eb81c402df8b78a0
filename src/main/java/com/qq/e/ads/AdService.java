/*
 * Enqueues APK downloads with the system DownloadManager and keeps one completion receiver
 * registered while the service lives. Each start intent carries a package name and an optional
 * download URL. A missing or http(s) URL is resolved against the DownloadTask registered for that
 * package. Any other URL goes straight to an install intent. Each enqueued task gets a fresh
 * notification id in its status field, which DownloadCompletedReceiver later uses to post and
 * replace its notification. onDestroy unregisters the receiver so it does not outlive the service.
 */
package com.qq.e.ads;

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

import unnamed.AdLog;
import unnamed.ApkDownloader;
import unnamed.DownloadHandler;
import unnamed.DownloadTask;
import unnamed.RedirectPingThread;

public class AdService extends Service {
  /**
   * Static, so ids stay unique across service instances; the pre-increment makes the first id 1.
   */
  private static int notificationIdCounter = 0;
  private DownloadCompletedReceiver completedReceiver;

  private synchronized int nextNotificationId() {
    return ++notificationIdCounter;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Uses the same lock as the registration in onStart, so a start and a destroy cannot
    // interleave on the receiver field.
    synchronized (this) {
      if (completedReceiver != null) {
        getApplicationContext().unregisterReceiver(completedReceiver);
      }
      completedReceiver = null;
    }
  }

  @Override
  public void onStart(Intent intent, int startId) {
    // Any exception is swallowed, so a malformed intent simply does nothing.
    try {

      AdLog.log("start service", "a new service:" + startId);
      String pkgName = intent.getStringExtra("pkgname");
      String durl = intent.getStringExtra("durl");
      // Null or http(s) URLs take the download path. Anything else, such as the local file URI
      // sent by a completed-download notification, is opened as an install intent.
      if ((durl == null)
          || (durl.startsWith("http://") || durl.startsWith("https://"))) {
        DownloadTask task = DownloadHandler.findByPkg(pkgName);
        // A package with no registered task is ignored, and nothing is enqueued.
        if (task != null) {
          if (durl == null) {
            // A null URL falls back to the URL stored on the task, so a restart can be requested
            // with only the package name.
            durl = task.url;
          }
          task.finished = false;
          task.pendingStart = false;
          String title;
          AdLog.log("durl:", durl);
          if (pkgName != null) {
            title = pkgName;
          } else {
            title = "download.apk";
          }

          AdLog.log("title", title);
          String dp = Environment
              .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

          AdLog.log("dp:", dp);
          // Files land in Downloads/gdtmdownload/<pkgName>/<title>. Each folder level is created
          // separately because mkdir makes only one level.
          String extddir = dp + "/gdtmdownload";
          File extd = new File(extddir);
          if (!extd.exists())
            extd.mkdir();
          File apkdir = new File(extddir + "/" + pkgName);
          // Rejects a package name that would resolve outside gdtmdownload, such as one containing
          // ".." or a slash, because the canonical parent must be exactly that folder.
          if (!extd.getCanonicalFile().equals(
              apkdir.getCanonicalFile().getParentFile())) {
            return;
          }
          if (!apkdir.exists())
            apkdir.mkdir();
          DownloadManager.Request request = new DownloadManager.Request(
              Uri.parse(durl))
              .setAllowedNetworkTypes(
                  DownloadManager.Request.NETWORK_WIFI
                      | DownloadManager.Request.NETWORK_MOBILE)
              .setAllowedOverRoaming(true)
              .setDestinationInExternalPublicDir(
                  Environment.DIRECTORY_DOWNLOADS,
                  "/gdtmdownload/" + pkgName + "/" + title)
              .setTitle(title);
          DownloadManager dm = (DownloadManager) getApplicationContext()
              .getSystemService(Context.DOWNLOAD_SERVICE);
          // The returned id is what DownloadCompletedReceiver uses to find this task when a
          // download fails.
          task.downloadId = dm.enqueue(request);
          synchronized (this) {
            if (completedReceiver == null) {
              completedReceiver = new DownloadCompletedReceiver();
              getApplicationContext().registerReceiver(
                  completedReceiver,
                  new IntentFilter(
                      DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

          }

          NotificationManager nm = (NotificationManager) getApplicationContext()
              .getSystemService(Context.NOTIFICATION_SERVICE);
          // status still holds the previous notification id. Cancelling it before a new id is
          // assigned removes a stale notification for this package.
          int oldNotifyId = task.status;
          String dp_str = task.downloadPing;
          new RedirectPingThread(dp_str).start();
          nm.cancel(oldNotifyId);
          task.status = nextNotificationId();
        }
      } else {
        Intent apkinstall = ApkDownloader.createApkIntent(durl);
        getApplicationContext().startActivity(apkinstall);
      }
    } catch (Exception e) {
    }
  }
}
