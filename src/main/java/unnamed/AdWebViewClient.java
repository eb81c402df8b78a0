package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public final class AdWebViewClient extends WebViewClient {

	private AdController controller;
	private Map handlers;

	public AdWebViewClient(AdController controller) {
		this.controller = controller;
		handlers = new HashMap();
		handlers.put("/loadurl", new LoadUrlHandler());
		handlers.put("/show", new ShowAdHandler());
		handlers.put("/hidden", new HideViewHandler());
		handlers.put("/innerbrowser", new OpenAdActivityHandler());
		handlers.put("/appdetail", new AppDetailHandler());
		handlers.put("/popupad", new DownloadDialogHandler());
		handlers.put("/choosebroswer", new ChooseBrowserHandler());
		handlers.put("/download", new DownloadHandler());
		handlers.put("/website", new WebsiteHandler());
		handlers.put("/hide", new CloseAdHandler());
		handlers.put("/ping", new PingHandler());
		handlers.put("/marktime", new TimePotHandler());
		handlers.put("/destroy", new PingAndReportHandler());
		handlers.put("/fillparams", new CallbackSizeHandler());
		handlers.put("/appsinfo", new AppsInfoHandler());
		handlers.put("/log", new WebLogHandler());
		handlers.put("/statusnotify", new StatusHandler());
		// The controller keeps this same map instance, so handlers added through either reference
		// are seen by both.
		this.controller.handlers = handlers;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Uri uri = Uri.parse(failingUrl);
		uri.getPath();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		AdLog.logInfo(url);
		final String gdtMsg = "gdtmsg";
		boolean schemaRight = true;
		if (uri != null && uri.isHierarchical()) {

			String scheme = uri.getScheme();
			Log.i("admsg", "the schema is:" + scheme);
			if (scheme.equals(gdtMsg)) {
				schemaRight = true;
			} else {
				schemaRight = false;
			}

		} else {
			schemaRight = false;
		}
		boolean validTrigger = false;
		if (schemaRight) {
			String host = uri.getAuthority();
			Log.i("admsg", "the host:" + host);
			if (host.equals("ads.example")) {
				validTrigger = true;
			}
		} else {
			Log.i("admsg", "not gdtmsg");
		}
		boolean valid = validTrigger;
		if (valid) {
			// escape the url so it stays a single JS string literal
			String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
			view.loadUrl("javascript:GDTMOB.receiveMessage('" + escapedUrl + "')");
			String path = uri.getPath();
			UrlHandler handler = (UrlHandler) handlers.get(path);
			// A valid message with an unregistered path is echoed to the page but has no native
			// handler.
			if (handler != null) {
				handler.handle(uri, controller, view);
			}
		} else {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(uri);
			// Non-message URLs leave the ad view and go to whatever activity the system chooses.
			view.getContext().startActivity(intent);
		}
		// Always returns true, so the web view never navigates by itself.
		return true;
	}
}
