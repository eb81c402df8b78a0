/*
 * Central state for one ad slot. It collects device and app parameters once at construction and
 * renders them into the page script. It queues loads while the ad is disabled and replays the
 * latest one on enable. It also sends JavaScript callbacks to the AdView's web view.
 * AdWebViewClient installs its path-to-handler table into handlers. The static screen sizes must
 * be positive before invokeCallback does anything.
 */
package unnamed;

import android.content.Context;

import com.qq.e.ads.AdView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AdController {

	/**
	 * Static and shared by all controllers. While either value is 0 or less, invokeCallback keeps
	 * its parameters and does nothing.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public AdView adView;
	Map handlers;
	boolean loaded;
	String pendingPingUrl;
	/**
	 * True means no ping is pending, so flushPendingPing does nothing until pingDone is set false
	 * with a pendingPingUrl.
	 */
	boolean pingDone = true;
	private Context ctx;
	public AdConfig config;
	private AdSize adSize;
	private String posId;
	private boolean enabled;
	private HashMap pageParams;
	private HashMap callbackParams;
	private String pendingScript;

	public AdController(Context ctx, AdSize adSize, String posId) {
		this.ctx = ctx;
		if (adSize == null) {
			// Reassigns the parameter only. A default AdSize has width 0, height 0 and a null
			// type, which buildScript renders as '0' and 'null'.
			adSize = new AdSize();
		}
		this.config = new AdConfig(ctx);
		this.adSize = adSize;
		this.posId = posId;
		if (pageParams == null) {
			pageParams = new HashMap();
		}
		AndroidVersion.init(ctx);
		pageParams.put("uid", AndroidVersion.getUid(ctx));
		pageParams.put("mv", AndroidVersion.getMobileVersion(ctx));
		pageParams.put("lg", AndroidVersion.getLanguage());
		pageParams.put("w", "" + AndroidVersion.getScreenWidth(ctx));
		pageParams.put("h", "" + AndroidVersion.getScreenHeight(ctx));
		pageParams.put("an", AndroidVersion.getAppName(ctx));
		pageParams.put("dd", "" + AndroidVersion.getDensityDpi(ctx));
		pageParams.put("did", AndroidVersion.getDeviceId(ctx));
		pageParams.put("apil", "" + AndroidVersion.apiLevel);
		pageParams.put("md", AndroidVersion.model);
		pageParams.put("sdkv", "1.1");
		putDeviceParams(pageParams);
		// Records when the controller was created.
		IntentFactory.lastInitTime = System.currentTimeMillis();
	}

	private void putDeviceParams(Map params) {
		String simOperator = AndroidVersion.getSimOperator(ctx);
		params.put("so", simOperator);
		String packageName = AndroidVersion.getPackageName(ctx);
		params.put("pn", packageName);
		params.put("dn", AndroidVersion.getDeviceName(ctx));
		params.put("op", AndroidVersion.getOperator(ctx));
		params.put("lat", AndroidVersion.getLatitude());
		params.put("lng", AndroidVersion.getLongitude());
	}

	private static String buildTestParams(AdRequest request) {
		StringBuilder builder = new StringBuilder("");
		builder.append("'testad':" + false);
		// A value of -1 means no refresh interval, and the rf key is omitted.
		if (request.refreshInterval != -1) {
			builder.append(",'rf':'" + request.refreshInterval + "'");
		}
		return builder.toString();
	}

	private synchronized void flushPendingPing() {
		if (!this.pingDone) {
			this.pingDone = true;
			// Sends the queued ping once and clears it, so enabling twice cannot send it twice.
			new RedirectPingThread(this.pendingPingUrl).start();
			this.pendingPingUrl = null;
		}
	}

	private synchronized boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Returns 'key':'value' pairs, each followed by a comma, with the LBS text appended directly
	 * after the last comma.
	 */
	protected final String deviceParamsJson() {
		Map params = new HashMap();

		putDeviceParams(params);
		Set entries = params.entrySet();
		Iterator iterator = entries.iterator();
		StringBuilder builder = new StringBuilder();
		while (iterator.hasNext()) {
			Map.Entry item = (Map.Entry) iterator.next();
			String key = (String) item.getKey();
			String value = (String) item.getValue();
			builder.append("'" + key + "':'" + value + "',");
		}
		String lbs = ApkDownloader.getLbsInfo(ctx);
		builder.append(lbs);
		return builder.toString();
	}

	/**
	 * Builds the script that sets window['GDTMOBDATA']. The page parameters come first, in HashMap
	 * order, then the slot fields, then the test parameters. For example, BANNER_320_50, posId p1
	 * and a refresh interval of 30 end with
	 * 'adw':'320','pubid':'p1','posid':'p1','adh':'50','adtype':'mb','testad':false,'rf':'30'};</script>.
	 * Values are inserted between single quotes as they are.
	 */
	public String buildScript(AdRequest request) {
		StringBuilder builder = new StringBuilder();
		builder.append("<script>window['GDTMOBDATA'] = {");
		Set entries = pageParams.entrySet();
		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			Map.Entry item = (Map.Entry) iterator.next();
			String key = (String) item.getKey();
			String value = (String) item.getValue();
			builder.append("'" + key + "':'" + value + "',");
		}
		builder.append("'adw':'" + adSize.getWidth() + "',").append(
				"'pubid':'" + posId + "',").append(
				"'posid':'" + posId + "',").append(
				"'adh':'" + adSize.getHeight() + "',").append(
				"'adtype':'" + adSize.getType() + "'");
		builder.append("," + AdController.buildTestParams(request));
		return builder.append("};</script>").toString();
	}

	public final void loadAdData(String ad) {
		AdLog.logWithTag("gdtmob.loadaddata:", ad);
		this.loaded = true;
		boolean enabled = isEnabled();
		if (enabled) {
			AdLog.logWithTag("cb:", ad);
			this.adView.getWebView().loadUrl(ad);
		} else {
			// While the ad is disabled, only the most recent script is kept; enableAd loads it
			// later.
			this.pendingScript = ad;
			return;
		}
	}

	public final void setCallbackParams(HashMap params) {
		this.callbackParams = params;
		// Fires at once when the screen size is already known; otherwise the parameters wait for a
		// later invokeCallback.
		invokeCallback();
	}

	public final synchronized void disableAd() {
		AdLog.logInfo("disable ad");
		this.enabled = false;
		this.loaded = false;
		return;
	}

	public final void enableAd() {
		AdLog.logInfo("enable ad");
		synchronized (this) {
			this.enabled = true;
		}
		flushPendingPing();
		// Replays the last script queued while the ad was disabled, then clears it so it loads
		// once.
		if (pendingScript != null && !pendingScript.equals("")) {
			adView.getWebView().loadUrl(pendingScript);
			pendingScript = null;
		}
	}

	public final void invokeCallback() {
		if (screenHeight <= 0 || screenWidth <= 0 || callbackParams == null) {
			return;
		}
		String baseCallback = "javascript:"
				+ callbackParams.get("cb") + "(";
		String pkgInstallStatus;
		String pkgName = (String) callbackParams.get("pkgname");
		if (pkgName == null || pkgName.length() == 0) {
			pkgInstallStatus = "[]";
		} else {
			String installStatus = (String) callbackParams.get("installed");
			// For cb f, pkgname a.b, installed 1 and a 720x1280 screen, the final URL is
			// javascript:f([{'a.b':1}],{'rw':720,'rh':1280});. The list becomes [] when no package
			// name is given.
			pkgInstallStatus = "[{'" + pkgName + "':" + installStatus + "}]";
		}
		pkgInstallStatus = pkgInstallStatus + ",{'rw':" + screenWidth
				+ ",'rh':" + screenHeight + "});";
		// The parameters are consumed, so each setCallbackParams call produces at most one
		// callback.
		callbackParams = null;
		String lastScript = baseCallback + pkgInstallStatus;
		AdLog.logWithTag("cb:", lastScript);
		this.adView.getWebView().loadUrl(lastScript);
	}
}
