/*
 * Reacts to DownloadManager completion broadcasts for downloads enqueued by AdService, looking
 * each download up by its id. On success it launches an install intent for the local file, sends
 * the task's downloaded ping and marks the package installed. It then stops AdService once every
 * task is finished and posts a notification that reopens the file through AdService. On any other
 * status it sends the task's error ping, flags the task for restart, and posts a notification that
 * retries the original URL through AdService.
 */
package com.qq.e.ads;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import unnamed.AdLog;
import unnamed.ApkDownloader;
import unnamed.DownloadHandler;
import unnamed.DownloadTask;
import unnamed.RedirectPingThread;

public class DownloadCompletedReceiver extends BroadcastReceiver {

  private static void showNotification(Context context, String message,
      String pn, DownloadTask dtask) {
    Notification notification = null;
    notification = new Notification(android.R.drawable.stat_sys_download_done,
        message, System.currentTimeMillis());
    notification.flags = Notification.FLAG_HIGH_PRIORITY;
    notification.defaults |= Notification.DEFAULT_SOUND;
    notification.defaults |= Notification.DEFAULT_VIBRATE;
    AdLog.log("in notify:", pn);
    Intent notificationIntent = new Intent();
    // A local file URI here makes AdService open the installer, while an http URL makes it enqueue
    // the download again.
    notificationIntent.putExtra("durl", pn);
    notificationIntent.putExtra("pkgname", dtask.pkgName);
    notificationIntent.setClass(context, AdService.class);
    // The notification id and the PendingIntent request code are both dtask.status, so a later
    // notification for the same task replaces this one. FLAG_UPDATE_CURRENT refreshes the extras
    // of the existing PendingIntent.
    PendingIntent contentIntent = PendingIntent.getService(context, dtask.status,
        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    notification.setLatestEventInfo(context, message, message, contentIntent);
    ((NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE)).notify(dtask.status,
        notification);
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    try {
      synchronized (this) {
        Long extra = intent
            .getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        AdLog.log("download_complete id", String.valueOf(extra));
        AdLog.log("packagename:", intent.getPackage());

        Query query = new Query();
        // The filter is a single id, so only the first row matters.
        query.setFilterById(extra);
        DownloadManager dm = (DownloadManager) context
            .getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(query);
        if (c.moveToFirst()) {
          int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_URI);
          String durl = c.getString(columnIndex);
          int status = c.getInt(c
              .getColumnIndex(DownloadManager.COLUMN_STATUS));
          // Any status other than successful, including failed, takes the error path.
          if (status == DownloadManager.STATUS_SUCCESSFUL) {
            String fn = c.getString(c
                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            Intent k = ApkDownloader.createApkIntent(fn);
            AdLog.log("local paths:", fn);
            // the parent folder of the downloaded file is named after the package
            String[] ts = fn.split("/");
            String pkgname = "";
            if (ts != null && ts.length >= 2) {
              // For example, a local URI ending in /gdtmdownload/demo.pkg/demo.pkg yields
              // demo.pkg, matching the folder and title AdService chose.
              pkgname = ts[ts.length - 2];
            }
            DownloadTask dtask = DownloadHandler.findByPkg(pkgname);
            if (dtask != null) {
              AdLog.log("downloadfailursl:", durl);
              if (k != null) {
                context.startActivity(k);
              }
              String ar = dtask.downloadedPing;
              if (ar != null && !"".equals(ar)) {
                new RedirectPingThread(ar).start();
              }
              // The package is marked before allFinished is checked, so this task counts toward
              // stopping the service. Stopping triggers AdService.onDestroy, which unregisters the
              // completion receiver.
              DownloadHandler.markInstalled(pkgname);
              if (DownloadHandler.allFinished()) {
                AdLog.trace("stop service");
                context.stopService(new Intent(context, AdService.class));
              }
              // Posted after stopService, using the notification id AdService stored in
              // dtask.status.
              showNotification(context, "点击安装", fn, dtask);
            }
          } else {
            DownloadTask dtask = DownloadHandler.findByDownloadId(extra);
            String as = dtask.downloadErrorPing;
            // Marks the task for restart; AdService clears the flag when the download is enqueued
            // again.
            dtask.pendingStart = true;
            AdLog.log("error", "fail to download:" + as);
            new RedirectPingThread(as).start();
            showNotification(context, "下载失败", dtask.url, dtask);
          }
        }
        // Closed whether or not a row was found.
        c.close();
      }
    } catch (Exception e) {
    }
  }
}
