/*
 * Makes the calling web view invisible while it keeps its layout space; the URL and controller are
 * ignored.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

public final class HideViewHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		webview.setVisibility(View.INVISIBLE);
	}
}
