/*
 * Hides the controller's ad view when the page asks to close; the URL and web view are ignored.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class CloseAdHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		adcontroller.adView.hide();
	}
}
