/*
 * Navigates the web view to the url query parameter and stamps IntentFactory.lastLoadTime with the
 * current time.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class LoadUrlHandler implements UrlHandler {
	
	@Override
	public final void handle(Uri uri, AdController controller, WebView webView) {
		String url = uri.getQueryParameter("url");
		IntentFactory.lastLoadTime = System.currentTimeMillis();
		webView.loadUrl(url);
	}

}
