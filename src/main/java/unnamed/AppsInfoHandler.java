/*
 * Answers a page's query about whether an app package is installed. It reads the package name and
 * callback from the URL, probes the package manager, and passes the resulting map to the
 * controller as callback parameters.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;

public final class AppsInfoHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		String pkgname = uri.getQueryParameter("apps");
		String callback = uri.getQueryParameter("callback");
		HashMap map1 = new HashMap();
		// A missing or empty callback falls back to the default JS function name, so "cb" is
		// always present in the map.
		if (callback == null || "".equals(callback)) {
			callback = "GDTMOB.appsinfo";
		}
		map1.put("cb", callback);
		if (pkgname != null && !pkgname.equals("")) {
			map1.put("pkgname", pkgname);
			try {
				// Only success versus NameNotFoundException matters here; the returned package
				// info is discarded.
				adcontroller.adView.getContext()
						.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_ACTIVITIES);
				map1.put("installed", "true");
			} catch (PackageManager.NameNotFoundException namenotfoundexception) {
				map1.put("installed", "false");
			}
		}
		adcontroller.setCallbackParams(map1);
	}
}
