/*
 * Runs the downloader's file fetch off the calling thread, into the public Downloads directory
 * with a trailing slash. Any exception becomes a message with what -1 and the exception text under
 * "error", sent to the downloader's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

final class DownloadThread extends Thread {
	private ApkDownloader downloader;

	DownloadThread(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		try {
			downloader.downloadFile(downloader.url, Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					.getAbsolutePath() + "/");
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = -1;
			Bundle data = new Bundle();
			data.putString("error", e.getMessage());
			msg.setData(data);
			downloader.handler.sendMessage(msg);
		}
	}
}
