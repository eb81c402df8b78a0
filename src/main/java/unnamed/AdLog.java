/*
 * Sends SDK log lines to Logcat only while logLevel is above zero, so setting it to zero silences
 * every log method here; it also builds encoded query strings.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

public final class AdLog {
	public static int logLevel = 1;
	public static int test = 0;

	public static void logInfo(String infostr) {
		if (logLevel > 0)
			Log.i("gdtmob_sdk", infostr);
	}

	public static void logWithTag(String tagstr, String infostr) {
		if (logLevel > 0)
			Log.i(tagstr, infostr);
	}

	public static void log(String tagstr, String infostr) {
		logWithTag(tagstr, infostr);
	}

	public static void trace(String infostr) {
		logInfo(infostr);
	}

	public static void logFailure(String infostr) {
		logInfo("fail to" + infostr);
	}

	public static String getBaseUrl() {
		return "http://static.example/mob/sdk/";
	}

	/**
	 * Each key and value is percent-encoded, the first pair prefixed by "?" and the rest by "&":
	 * {a: "x y", b: "1"} gives "?a=x%20y&b=1" in map order, and an empty map gives "". Keys and
	 * values must be Strings or the cast throws.
	 */
	public static String toQueryString(Map params) {
		StringBuilder builder = new StringBuilder();
		for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry item = (Map.Entry) iterator.next();
			builder.append(builder.length() == 0 ? "?" : "&")
					.append(Uri.encode((String) item.getKey())).append("=")
					.append(Uri.encode((String) item.getValue()));
		}
		return builder.toString();
	}
}
