/*
 * Opens the url query parameter of a handled uri with whatever app takes ACTION_VIEW, with no
 * chooser, from the ad view's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public final class WebsiteHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(uri.getQueryParameter("url")));
		adcontroller.adView.getContext().startActivity(intent);
	}
}
