/*
 * Performs the same one-request ping as PingThread, except that the constructor chosen sets
 * redirect handling. The one-argument form follows redirects; the form with a byte flag never
 * does, whatever the flag's value.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

public final class RedirectPingThread extends Thread {

	private String url;
	private boolean followRedirects;

	/**
	 * Leaves url null and followRedirects false, so run fails when building the URL and only logs
	 * the error.
	 */
	public RedirectPingThread() {
	}

	public RedirectPingThread(String urlstr) {
		followRedirects = true;
		url = urlstr;
	}

	public RedirectPingThread(String urlstr, byte flag) {
		followRedirects = false;
		url = urlstr;
	}

	@Override
	public final void run() {
		super.run();
		HttpURLConnection httpurlconnection = null;
		try {
			httpurlconnection = (HttpURLConnection) (new URL(
					url)).openConnection();
			httpurlconnection.setInstanceFollowRedirects(followRedirects);
			httpurlconnection.connect();
			int i = httpurlconnection.getResponseCode();
			if (i < 200 || i > 300)
				AdLog.logFailure(" ping ");
		} catch (Exception exception) {
			AdLog.log("error:", exception.getLocalizedMessage());
		} finally {
			if (httpurlconnection != null)
				httpurlconnection.disconnect();
		}
	}
}
