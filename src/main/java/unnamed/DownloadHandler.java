/*
 * Handles download messages from the ad page. It keeps one DownloadTask per package name in a
 * static map shared by all handler instances. On API level 9 and above, the download is delegated
 * to AdService through a pkgname extra. On older levels, the URL is opened with a VIEW intent and
 * the download ping is sent. The static lookups let other code find tasks by package name or
 * download id and mark them finished.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.ads.AdService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DownloadHandler implements UrlHandler {
	/**
	 * Wrapped in Collections.synchronizedMap so that single get and put calls from different
	 * threads do not corrupt it.
	 */
	private static Map downloads;
	private AdController controller;

	protected DownloadHandler() {
	}

	/**
	 * A linear scan that compares download ids with equals. It returns null when no task matches,
	 * including when the map is empty.
	 */
	public static DownloadTask findByDownloadId(Long id) {
		DownloadTask m = null;
		Collection values = downloads.values();
		for (Iterator iterator = values.iterator(); iterator.hasNext();) {
			DownloadTask t = (DownloadTask) iterator.next();
			if (id.equals(t.downloadId)) {
				return t;
			}
		}
		return m;
	}

	public static DownloadTask findByPkg(String pkg) {
		return (DownloadTask) downloads.get(pkg);
	}

	/**
	 * Returns true for an empty map.
	 */
	public static boolean allFinished() {
		Collection values = downloads.values();
		for (Iterator iterator = values.iterator(); iterator.hasNext();) {
			DownloadTask t = (DownloadTask) iterator.next();
			if (!t.finished) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Expects a task registered under this package name.
	 */
	public static void markInstalled(String pkg) {
		DownloadTask task = (DownloadTask) downloads.get(pkg);
		task.finished = true;
		task.pendingStart = false;
	}

	static {
		downloads = Collections.synchronizedMap(new HashMap());
	}

	private void startDownloadService(String pkg) {
		try {
			Intent intent = new Intent();
			intent.putExtra("pkgname", pkg);
			intent.setClass(controller.adView.getContext(), AdService.class);
			controller.adView.getContext().startService(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public final void handle(Uri uri, AdController controller, WebView webView) {
		String url = uri.getQueryParameter("url");
		String pkg = uri.getQueryParameter("pkgname");
		if (pkg == null) {
			return;
		} else {
			// Spaces are stripped here and in the DownloadTask constructor, so both use the same
			// map key.
			pkg = pkg.replace(" ", "");
		}
		this.controller = controller;
		AdLog.logWithTag("click appdownload", url);
		DownloadTask dt = (DownloadTask) downloads.get(pkg);
		if (dt != null && !dt.finished) {
			// An unfinished task is restarted only when pendingStart is set. A download already in
			// progress is left alone.
			if (dt.pendingStart) {
				startDownloadService(pkg);
			}
		} else {
			// A finished task is kept rather than replaced, so its finished flag stays true while
			// the service is started again.
			if (!downloads.containsKey(pkg)) {
				downloads.put(pkg, new DownloadTask(this, uri));
			}
			// API level 9 is where DownloadManager became available.
			if (AndroidVersion.apiLevel >= 9) {
				startDownloadService(pkg);
			} else {
				Intent intent1 = new Intent();
				intent1.setAction("android.intent.action.VIEW");
				intent1.setData(Uri.parse(url));
				PackageManager pm = controller.adView.getContext()
						.getPackageManager();
				ResolveInfo result = pm.resolveActivity(intent1,
						PackageManager.MATCH_DEFAULT_ONLY);
				// The download ping is sent only when an activity could open the URL.
				if (result != null) {
					controller.adView.getContext().startActivity(intent1);
					String dlping = uri.getQueryParameter("dlping");
					new RedirectPingThread(dlping).start();
					return;
				}
			}
		}
	}

}
