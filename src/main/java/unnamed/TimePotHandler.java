/*
 * Calls the page's timepot function with IntentFactory.adCreateTime, lastInitTime, adFetchTime and
 * lastLoadTime, in that order, through the ad view. This happens only on the first request this
 * instance receives.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class TimePotHandler implements UrlHandler {

	// the time points are handed to the page only once
	private boolean invoked;

	public TimePotHandler() {
		invoked = false;
	}

	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		AdLog.log("javascript", "invoke js begin");
		if (!invoked) {
			StringBuilder builder = new StringBuilder();
			builder.append("GDTMOB.timepot([").append(IntentFactory.adCreateTime + ",")
			       .append(IntentFactory.lastInitTime + ",")
			       .append(IntentFactory.adFetchTime + ",")
			       .append(IntentFactory.lastLoadTime).append("])");
			adcontroller.adView.executeJavascript(builder.toString());
			// Set only after executeJavascript returns, so a call that throws leaves the handler
			// able to try again.
			invoked = true;
			AdLog.log("javascript","invoke js end:" + builder.toString());
		}
	}
}
