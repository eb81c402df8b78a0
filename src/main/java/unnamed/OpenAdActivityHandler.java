/*
 * Opens AdActivity from the ad view's context, passing the URL's "url" query parameter as the
 * "url" extra; a missing parameter is passed on as null.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.ads.AdActivity;

public final class OpenAdActivityHandler implements UrlHandler {
	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		String url = uri.getQueryParameter("url");
		Intent intent = new Intent(adcontroller.adView.getContext(),
				AdActivity.class);
		intent.putExtra("url", url);
		adcontroller.adView.getContext().startActivity(intent);
	}
}
