/*
 * Fires a ping that does not follow redirects to the "url" parameter when it is non-empty. It then
 * always hides the ad view and reports the click to it.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class PingAndReportHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		String redirecrul = uri.getQueryParameter("url");
		if (ApkDownloader.isNotEmpty(redirecrul)) {
			new RedirectPingThread(redirecrul, (byte) 0).start();
		}
		adcontroller.adView.hide();
		adcontroller.adView.onAdClicked();
	}
}
