/*
 * Drives the wall download service through Robolectric shadows. Tasks are put straight into
 * TaskRegistry's private map, each start command queues a system download, and complete fakes that
 * download ending. The test then checks each task's notice ticker, the install intent and the
 * service stop, and that a failed download's notice restarts the download.
 */
package com.qq.e.appwall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppwallDownloadTask;
import unnamed.TaskRegistry;

@RunWith(RobolectricTestRunner.class)
public class AppwallDownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = app.getSystemService(NotificationManager.class);

	// Lets the download of a task end well; apkPackage is what its file reads as (null: no package).
	private void complete(String key, String apkPackage) {
		// The service stored the download manager's id on the task when it queued the request.
		long id = TaskRegistry.findByKey(key).downloadId;
		DownloadManager.Request r = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id);
		if (apkPackage != null) {
			PackageInfo info = new PackageInfo();
			info.packageName = apkPackage;
			// The shadow package manager answers archive queries only for paths registered here,
			// so skipping this step makes the file read as no package.
			shadowOf(app.getPackageManager()).setPackageArchiveInfo(shadowOf(r).getDestination().getPath(), info);
		}
		shadowOf(r).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// The broadcast is delivered on the main looper, so idling runs the service's receiver
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private CharSequence notice(String key) {
		// Each task keeps the id of its own notice, so tickers are read per task.
		return shadowOf(nm).getNotification(TaskRegistry.findByKey(key).notifyId).tickerText;
	}

	@Test
	public void wallDownloadFailsOrInstallsAndRetriesFromItsNotice() throws Exception {
		// a start for no known task registers nothing, and the service still stops cleanly
		Robolectric.buildService(AdService.class, new Intent().putExtra("pkgname", "none")).create().startCommand(0, 1).destroy();

		// The task map is private, so reflection puts tasks in directly.
		Field f = TaskRegistry.class.getDeclaredField("tasks");
		f.setAccessible(true);
		AdService svc = Robolectric.buildService(AdService.class).create().get();
		for (String key : new String[] { "w.one", "w.two" }) {
			AppwallDownloadTask t = new AppwallDownloadTask();
			t.pkgName = key;
			// The shadow download manager only records the request, so this address is never
			// fetched.
			t.url = "http://127.0.0.1:9/" + key + ".apk";
			((Map) f.get(null)).put(key, t);
			svc.onStartCommand(new Intent().putExtra("pkgname", key).putExtra("durl", t.url), 0, 1);
		}
		// a file that is no package fails; one whose package has no task of its own still installs
		complete("w.one", null);
		assertEquals("下载失败", notice("w.one"));
		complete("w.two", "com.example.other");
		// Installing starts an activity with the package archive MIME type; getNextStartedActivity
		// takes it off the queue, so the later check sees only the retry's install.
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		assertEquals("点击安装", notice("w.two"));
		// With both downloads ended, the service has stopped itself.
		assertEquals(AdService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// the failure notice restarts its own download, and that one installs, with a task not yet started
		((Map) f.get(null)).put("w.idle", new AppwallDownloadTask());
		// The retry intent is the one saved in the failure notice's PendingIntent, handed back to
		// onStartCommand as a tap on the notice would.
		Intent retry = shadowOf(shadowOf(nm).getNotification(TaskRegistry.findByKey("w.one").notifyId).contentIntent).getSavedIntent();
		svc.onStartCommand(retry, 0, 2);
		complete("w.one", "w.one");
		assertEquals("点击安装", notice("w.one"));
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
	}
}
