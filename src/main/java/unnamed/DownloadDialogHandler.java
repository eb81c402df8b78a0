/*
 * Shows a titled list dialog for an app ad when the URL carries both a title and a detail URL. The
 * title, both URLs and the controller are stored on this object so DownloadDialogListener can
 * route the chosen item.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

public final class DownloadDialogHandler implements UrlHandler {
	String title;
	String detailUrl;
	String downloadUrl;
	AdController host;

	public DownloadDialogHandler() {
	}

	@Override
	public final void handle(Uri uri, AdController adcontroller,
			WebView webview) {
		title = uri.getQueryParameter("title");
		String detailUrlStr = uri.getQueryParameter("detailurl");
		String downloadUrlStr = uri.getQueryParameter("downloadurl");
		// Only the title and detail URL are required; the download URL may still be null when the
		// dialog opens.
		if (!ApkDownloader.isNotEmpty(title) || !ApkDownloader.isNotEmpty(detailUrlStr))
			return;
		detailUrl = detailUrlStr;
		downloadUrl = downloadUrlStr;
		host = adcontroller;
		Context context = adcontroller.adView.getContext();
		// the download entry is only offered from API level 8 on
		String as[] = (AndroidVersion.sdkVersion < 8) ? ((new String[] {
				"\u8be6\u60c5", "\u53d6\u6d88" })) : ((new String[] {
				"\u4e0b\u8f7d", "\u8be6\u60c5", "\u53d6\u6d88" }));
		(new AlertDialog.Builder(context)).setTitle(title)
				.setItems(as, new DownloadDialogListener(this)).show();
	}
}
