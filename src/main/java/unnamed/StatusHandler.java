/*
 * Reads the status and callback query parameters and leaves the controller and view unchanged.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class StatusHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		String status = uri.getQueryParameter("status");
		String callback = uri.getQueryParameter("callback");
	}
}
