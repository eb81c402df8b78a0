/*
 * Stand-in for Umeng's online-configuration service: the listener MobclickAgent.updateOnlineConfig
 * hands the values held in the SharedPreferences file "umeng_online_config".
 */
package com.umeng.analytics;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
