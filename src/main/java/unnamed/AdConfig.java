/*
 * Holds the ad SDK settings kept in the adconfig SharedPreferences file. On construction it reads
 * the stored values and applies the adlog level. It then starts ConfigLoader to fetch the remote
 * config URL and overwrite the stored keys. The fetched values are written to preferences only, so
 * they take effect when an AdConfig is next constructed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class AdConfig {

	/**
	 * 广告配置在XML中的 所有配置字段
	 */
	final static String[] CONFIG_KEYS = {"confurl","jsver", "detectDownload",
			"adshowtouser", "adlog"};

	/**
	 * 获取广告配置的 URL
	 */
	private String confUrl;

	/**
	 * js 版本号
	 */
	private String jsVersion;

	private String showToUser;

	Context context;

	/**
	 * 在线参数: 更新提示 "title::message::url", 广告开关 "yes"
	 */
	static String noticeKey = "update_notice";
	static String switchKey = "ad_switch";

	/**
	 * 从这天起(yyyymmdd)不需开关即显示广告
	 */
	static int startDate = 20130315;

	protected AdConfig(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"adconfig", Context.MODE_PRIVATE);
		this.confUrl = sharedPreferences.getString("confurl",
				"http://static.example/mob/sdk/1.1/version.js");
		this.jsVersion = sharedPreferences.getString("jsver", "");
		sharedPreferences.getString("noDetectDownload", "");
		this.showToUser = sharedPreferences.getString("adshowtouser", "");
		String adLog = sharedPreferences.getString("adlog", "");
		// Only the exact strings "1" and "0" change AdLog.logLevel; any other value leaves it as
		// it was.
		if (adLog.equals("1")) {
			AdLog.logLevel = 1;
		} else if (adLog.equals("0")) {
			AdLog.logLevel = 0;
		}
		this.context = context;
		// Runs asynchronously. The fields above keep the values read before this fetch completes.
		new ConfigLoader(this).execute(new String[] { confUrl });
	}


	public final String getJsVersion() {
		return jsVersion;
	}

	public final String getShowToUser() {
		return showToUser;
	}

	/**
	 * Builds the request parameter map. jsver is included only when a version has been stored.
	 */
	public final Map getParams() {
		Map params = new HashMap();
		if (ApkDownloader.isNotEmpty(jsVersion))
			params.put("jsver", jsVersion);
		return params;
	}

}
