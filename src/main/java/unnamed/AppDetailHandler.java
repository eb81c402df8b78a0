/*
 * Opens an app's detail page. The market query value is tried first as an intent action with the
 * url as data. If no activity resolves for it, the url is opened with a plain VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

public final class AppDetailHandler implements UrlHandler {

	@Override
	public final void handle(Uri uri, AdController controller, WebView webView) {
		String downloadUrl = uri.getQueryParameter("url");
		String market = uri.getQueryParameter("market");
		if (market != null && !market.equals("")) {
			// The market parameter is used as the intent action string itself, not as a package or
			// URL.
			Intent marketIntent = new Intent(market, Uri.parse(downloadUrl));
			PackageManager pm = controller.adView.getContext()
					.getPackageManager();
			ResolveInfo resolveInfo = pm.resolveActivity(marketIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			// Launches only when some activity matches; otherwise it falls through to the generic
			// VIEW intent.
			if (resolveInfo != null) {
				controller.adView.getContext().startActivity(marketIntent);
				return;
			}
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(downloadUrl));
		controller.adView.getContext().startActivity(intent);

	}

}
