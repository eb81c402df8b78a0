/*
 * Background thread that opens one HTTP connection to the URL without following redirects. It logs
 * a status outside 200–300 or any exception, and always disconnects; the no-argument form leaves
 * url null, so run only logs an error.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

public final class PingThread extends Thread {

	private String url;

	public PingThread() {
	}

	public PingThread(String s1) {
		url = s1;
	}

	@Override
	public final void run() {
		super.run();
		HttpURLConnection httpurlconnection = null;
		try {
			AdLog.logWithTag("ping url:", url);
			httpurlconnection = (HttpURLConnection) (new URL(
					url)).openConnection();
			httpurlconnection.setInstanceFollowRedirects(false);
			httpurlconnection.connect();
			int i = httpurlconnection.getResponseCode();
			// 300 itself counts as success, while other 3xx responses, which are not followed, are
			// logged as failures.
			if (i < 200 || i > 300)
				AdLog.logInfo("fail  to ping ");
		} catch (Exception exception) {
			AdLog.logWithTag("error:", exception.getLocalizedMessage());
		} finally {
			if (httpurlconnection != null)
				httpurlconnection.disconnect();
		}
	}
}
