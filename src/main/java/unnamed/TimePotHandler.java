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
			builder.append("GDTMOB.timepot([").append(IntentFactory.initTime + ",")
			       .append(IntentFactory.requestTime + ",")
			       .append(IntentFactory.responseTime + ",")
			       .append(IntentFactory.renderTime).append("])");
			adcontroller.adView.loadJavascript(builder.toString());
			invoked = true;
			AdLog.log("javascript","invoke js end:" + builder.toString());
		}
	}
}
