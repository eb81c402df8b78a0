/*
 * Routes a tap in DownloadDialogHandler's dialog to the controller's registered URL handlers. It
 * builds an internal message URL from the owner's stored fields and calls the "/download" or
 * "/choosebroswer" handler directly, with a null web view.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

final class DownloadDialogListener implements DialogInterface.OnClickListener {

	DownloadDialogListener(DownloadDialogHandler downloaddialoghandler) {
		owner = downloaddialoghandler;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int buttonK) {
		// Item 0 is the first list entry. Below API 8 the list has two items, so item 0 opens the
		// detail page; from 8 on it starts the download.
		if (buttonK == 0) {
			if (AndroidVersion.sdkVersion < 8) {
				Uri uri = Uri.parse((new StringBuilder())
						.append("gdtmsg://e.qq.com/a?url=")
						.append(Uri.encode(owner.detailUrl)).toString());
				UrlHandler urlhandler = (UrlHandler) owner.host.handlers
						.get("/choosebroswer");
				urlhandler.handle(uri, owner.host, null);
			} else {
				// Any exception thrown while starting the download is caught and ignored, so it
				// never leaves onClick.
				try {
					Uri uri1 = Uri.parse((new StringBuilder())
							.append("gdtmsg://e.qq.com/download?url=")
							.append(owner.downloadUrl).append("&apptitle=")
							.append(Uri.encode(owner.title)).toString());
					UrlHandler urlhandler1 = (UrlHandler) owner.host.handlers
							.get("/download");
					urlhandler1.handle(uri1, owner.host, null);
				} catch (Exception exception) {
				}
			}
		} else if (buttonK == 1 && AndroidVersion.sdkVersion >= 8) {
			// From API 8, item 1 opens the detail page. The last item, index 2 (or index 1 below
			// 8), does nothing.
			Uri uri2 = Uri.parse((new StringBuilder())
					.append("gdtmsg://e.qq.com/a?url=")
					.append(Uri.encode(owner.detailUrl)).toString());
			UrlHandler urlhandler2 = (UrlHandler) owner.host.handlers
					.get("/choosebroswer");
			urlhandler2.handle(uri2, owner.host, null);
		}
	}

	private DownloadDialogHandler owner;
}
