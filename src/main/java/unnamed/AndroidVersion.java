/*
 * Gathers device, network and app facts as strings. init must run first to fill the static build
 * fields and the cached location, while the other getters ask the system on every call. Most of
 * them turn a null answer into an empty string.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class AndroidVersion {
	/**
	 * Both level fields get the same SDK_INT value.
	 */
	public static int apiLevel;
	public static int sdkVersion;
	public static String model;
	/**
	 * Both stay empty until init finds a last known network fix.
	 */
	private static String latitude = "";
	private static String longitude = "";

	public static void init(Context ctx) {
		apiLevel = Build.VERSION.SDK_INT;
		sdkVersion = Build.VERSION.SDK_INT;
		model = Build.MODEL;
		// Any error from the location lookup, such as a missing permission, is swallowed and
		// leaves the coordinates empty.
		try {
			Location location = ((LocationManager) ctx
					.getSystemService(Context.LOCATION_SERVICE))
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = "" + location.getLatitude();
				longitude = "" + location.getLongitude();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Maps null to "", the only null handling the getters share.
	 */
	private static String valueOf(String fact) {
		return fact == null ? "" : fact;
	}

	private static TelephonyManager phone(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The ANDROID_ID is hashed with ApkDownloader.md5 before it is returned.
	 */
	public static String getUid(Context ctx) {
		return valueOf(ApkDownloader.md5(Settings.Secure.getString(
				ctx.getContentResolver(), Settings.Secure.ANDROID_ID)));
	}

	public static String getMobileVersion(Context ctx) {
		return ApkDownloader.getVersionName(ctx);
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getScreenWidth(Context ctx) {
		return "" + ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getScreenHeight(Context ctx) {
		return "" + ctx.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getAppName(Context ctx) {
		return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
	}

	public static String getDensityDpi(Context ctx) {
		return "" + ctx.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Any exception from the telephony service, such as a denied permission, yields "" here and in
	 * getImsi.
	 */
	public static String getDeviceId(Context ctx) {
		try {
			return valueOf(phone(ctx).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context ctx) {
		try {
			return valueOf(phone(ctx).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Unlike getDeviceId and getImsi, this getter and getOperator catch nothing, so a telephony
	 * failure reaches the caller.
	 */
	public static String getSimOperator(Context ctx) {
		return valueOf(phone(ctx).getSimOperator());
	}

	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	/**
	 * Ignores ctx and returns the build's device name.
	 */
	public static String getDeviceName(Context ctx) {
		return Build.DEVICE;
	}

	public static String getOperator(Context ctx) {
		return valueOf(phone(ctx).getNetworkOperatorName());
	}

	public static String getLatitude() {
		return latitude;
	}

	public static String getLongitude() {
		return longitude;
	}
}
