/*
 * Helpers for the app-download flow. They build numbered notifications whose tap starts AdService
 * with the download URL and package name, register a package-added receiver before launching the
 * installer, and derive file and URL names.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qq.e.appwall.AdService;
import com.qq.e.appwall.PackageAddedReceiver;

public final class DownloadUtils {
	private static int counter = 0;

	public DownloadUtils() {
	}

	/**
	 * Returns 1, 2, 3… in call order; synchronized so two callers never get the same id. The id
	 * serves as the PendingIntent request code below.
	 */
	public static synchronized int nextId() {
		return ++counter;
	}

	public static Notification createDownloadNotification(String apptitle,
			Context context, String pkgname, String downloadurl) {
		int icon = android.R.drawable.stat_sys_download_done;
		java.lang.CharSequence tickerText = apptitle;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		
		notification.flags = Notification.FLAG_HIGH_PRIORITY;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		CharSequence contentTitle = apptitle;
		CharSequence contentText = apptitle;
		AdLog.logWithTag("in notify:", downloadurl);
		Intent i = new Intent();
		i.putExtra("durl", downloadurl);
		i.putExtra("pkgname", pkgname);
		i.setClass(context, AdService.class);
		// A new request code on each call yields a separate PendingIntent, so earlier
		// notifications keep their own durl and pkgname extras.
		PendingIntent pendingIntent = PendingIntent.getService(context, nextId(), i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				pendingIntent);
		return notification;
	}

	public static String apkFileName(String downloadurl) {
		if (downloadurl.lastIndexOf(".") != -1)
			return (new StringBuilder()).append(downloadurl).append(".apk")
					.toString();
		else
			return "download.apk";
	}

	protected static void registerPackageReceiver(Context context) {
		PackageAddedReceiver packageaddedreceiver = new PackageAddedReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentfilter.addDataScheme("package");
		context.registerReceiver(packageaddedreceiver,
				intentfilter);
	}

	public static void installOrLaunch(String filepath, Context context) {
		// The receiver is registered before the installer starts, so the PACKAGE_ADDED broadcast
		// for the new app can reach it. A null intent skips the launch, but the receiver stays
		// registered.
		registerPackageReceiver(context);
		Intent intent = ApkDownloader.createApkIntent(filepath);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static String getSecondLastSegment(String url) {
		// "a/b/c" returns "b", and a string with no slash returns null. split drops trailing empty
		// strings, so "a/b/" returns "a".
		String seperated[] = url.split("/");
		if (seperated != null && seperated.length >= 2) {
			return seperated[seperated.length - 2];
		} else {
			return null;
		}
	}

}
