/*
 * Sends a tracking ping for the URL's "url" parameter at once, or stores it on the controller for
 * later. A ping is stored only when it is type 1, no show-to-user value is configured and the web
 * view is not on screen.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class PingHandler implements UrlHandler {

	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		String urlstr = uri.getQueryParameter("url");
		if (urlstr == null || "".equals(urlstr))
			return;
		String typestr = uri.getQueryParameter("type");
		// A missing type counts as "0", and such pings are always sent at once.
		if (typestr == null)
			typestr = "0";
		String method = uri.getQueryParameter("method");
		String datastr = uri.getQueryParameter("data");
		AdLog.log("ping url:", urlstr);
		String pixelstr = adcontroller.config.getShowToUser();
		// a type 1 ping without pixel is deferred while the view is hidden
		if (!typestr.equals("1")
				|| (pixelstr != null && !pixelstr.equals(""))) {

			new RedirectPingThread(urlstr, (byte) 0).start();
		} else if (webview.isShown()) {
			new RedirectPingThread(urlstr, (byte) 0).start();
		} else {
			// pingDone is reset under the controller's lock, while pendingPingUrl is written just
			// before, outside the lock.
			adcontroller.pendingPingUrl = urlstr;
			synchronized (adcontroller) {
				adcontroller.pingDone = false;
			}
		}
	}
}
