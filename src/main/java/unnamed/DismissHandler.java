package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class DismissHandler implements UrlHandler {
	public DismissHandler() {}
	@Override
	public final void handle(Uri uri, AdController adcontroller, WebView webview) {
		adcontroller.adView.show();
	}
}
