/*
 * Reads the package name of a downloaded archive and deletes an archive from the wall download
 * folder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class IntentFactory {
	public static long adCreateTime;
	public static long lastInitTime;
	public static long adFetchTime;
	public static long lastLoadTime;

	/**
	 * Reads the archive at the uri's path; a file that is not a readable package gives null.
	 */
	public static String findPackageName(Context context, String localUri) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
				Uri.parse(localUri).getPath(), 0);
		return info == null ? null : info.packageName;
	}

	/**
	 * Deletes Downloads/gdtmdownload/<pkgName>/ plus the file name DownloadUtils gives for that
	 * package; a missing file is left as it is.
	 */
	public static void removeInstallFile(String pkgName) {
		new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS), "gdtmdownload/" + pkgName + "/"
				+ DownloadUtils.apkFileName(pkgName)).delete();
	}
}
