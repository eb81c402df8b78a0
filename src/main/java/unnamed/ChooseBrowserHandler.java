/*
 * Opens the url query parameter of the handled uri through a system chooser, so the user picks
 * which browser shows it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public final class ChooseBrowserHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(uri.getQueryParameter("url")));
		adcontroller.adView.getContext().startActivity(
				Intent.createChooser(intent, "\u9009\u62e9\u6d4f\u89c8\u5668"));
	}
}
