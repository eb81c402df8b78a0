/*
 * Writes the page's "info" query parameter to the log under the adweblog tag; nothing is sent back
 * to the page.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class WebLogHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		String infostr = uri.getQueryParameter("info");
		AdLog.log("adweblog:", infostr);
	}
}
