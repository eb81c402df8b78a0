/*
 * Handles its ad url by showing the controller's ad view, whatever the uri holds.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class ShowAdHandler implements UrlHandler {
	public ShowAdHandler() {}
	@Override
	public final void handle(Uri uri, AdController adcontroller, WebView webview) {
		adcontroller.adView.show();
	}
}
