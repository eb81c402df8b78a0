/*
 * Holds the query parameters of one download message (URL, package name and the start, finish and
 * error ping URLs) plus mutable progress flags that DownloadHandler reads.
 */
package unnamed;

import android.net.Uri;

public final class DownloadTask {

	public String downloadedPing;
	public String downloadErrorPing;
	public String downloadPing;
	public boolean finished;
	public String url;
	public String pkgName;
	public Long downloadId;
	public boolean pendingStart;
	public int status;

	DownloadTask(DownloadHandler handler, Uri uri) {
		url = uri.getQueryParameter("url");
		// Spaces are stripped to match DownloadHandler's map key. A missing pkgname parameter
		// would throw here.
		pkgName = uri.getQueryParameter("pkgname").replace(" ", "");
		downloadPing = uri.getQueryParameter("dlping");
		downloadedPing = uri.getQueryParameter("dledping");
		downloadErrorPing = uri.getQueryParameter("dlerrping");
	}

}
