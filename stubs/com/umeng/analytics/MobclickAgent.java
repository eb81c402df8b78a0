/*
 * Stand-in for Umeng's online-configuration service (Umeng's SDK is not served by a registry here).
 * The online values are the String values held in the SharedPreferences file "umeng_online_config".
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class MobclickAgent {
	private static UmengOnlineConfigureListener listener;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	public static void updateOnlineConfig(Context context) {
		// Hands the locally stored values to the listener at once, where Umeng's SDK first fetches
		// them from its server.
		if (listener != null)
			listener.onDataReceived(new JSONObject(prefs(context).getAll()));
	}

	public static String getConfigParams(Context context, String key) {
		return prefs(context).getString(key, "");
	}
}
