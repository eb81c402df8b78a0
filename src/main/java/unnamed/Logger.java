package unnamed;

import android.util.Log;

public final class Logger {
	private static int logLevel = 1;

	public static void logInfo(String infostr) {
		if (logLevel > 0)
			Log.i("gdtmob_sdk", infostr);
	}

	public static void logWithTag(String tagstr, String infostr) {
		if (logLevel > 0)
			Log.i(tagstr, infostr);
	}
}
