/*
 * Answers a page's request for device and screen size by loading a JavaScript call to the named
 * callback. When a loaded ad's view is hidden, it replays the banner instead.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class CallbackSizeHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		String callbacks = uri.getQueryParameter("callback");
		String jsonstr = "javascript:" + callbacks + "({"
				+ adcontroller.deviceParamsJson() + "" + ",'rw':"
				+ AdController.screenWidth + ",'rh':"
				+ AdController.screenHeight + "" + "});";
		if (adcontroller.loaded && !webview.isShown()) {
			webview.loadUrl("javascript:GBanner.playRepeat();");
		} else if (isFunctionName(callbacks)) {
			adcontroller.loadAdData(jsonstr);
		}
	}

	/**
	 * Accepts dotted JS identifiers such as a.b_c or $x and refuses anything else, including null,
	 * so only a plain function name is put into the javascript: URL.
	 */
	private static boolean isFunctionName(String name) {
		return name != null
				&& name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}
}
