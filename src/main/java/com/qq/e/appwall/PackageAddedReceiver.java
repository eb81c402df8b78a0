/*
 * Cancels an app-wall download notification once the system reports a package as installed. The
 * package name comes from the broadcast data and is used as the TaskRegistry key.
 */
package com.qq.e.appwall;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.AppwallDownloadTask;
import unnamed.AdLog;
import unnamed.TaskRegistry;

public class PackageAddedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AdLog.logWithTag("receive broadcast:", intent.getAction());
		try {
			String intentAction = intent.getAction();
			String schemeSpecificPart;
			if (Intent.ACTION_PACKAGE_ADDED.equals(intentAction)) {
				Uri packageNameUrl = intent.getData();
				// A package-added broadcast carries data such as package:com.example.app. Its
				// scheme-specific part is the bare package name.
				schemeSpecificPart = packageNameUrl.getSchemeSpecificPart();
				AdLog.logWithTag("receive scheme:", schemeSpecificPart);
				AdLog.logWithTag("downloadFail:",
						"GAppWall.appStatusNotify({'" + schemeSpecificPart
								+ "':5});");
				AppwallDownloadTask dt = TaskRegistry.findByKey(schemeSpecificPart);
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(dt.notifyId);
				// The receiver unregisters itself after the first handled install. This only
				// succeeds if it was registered dynamically; otherwise the exception is swallowed
				// below.
				context.unregisterReceiver(this);
			}
		} catch (Exception e) {// 避免未知异常导致的崩溃
		}

	}

}
