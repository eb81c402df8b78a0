/*
 * Contract for handlers that AdWebViewClient calls with a parsed message URI, the owning
 * controller and the originating web view.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface UrlHandler {
	void handle(Uri uri, AdController controller, WebView webView);
}
