/*
 * Positive-button handler of the update dialog. A URL ending in "apk", in any case, is downloaded
 * and installed through a new ApkDownloader; any other URL opens through openUrl's ACTION_VIEW
 * intent.
 */
package unnamed;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    private AdConfigManager owner;
    private final String    apkUrl;

    DownloadClickListener(AdConfigManager owner, final String apkUrl) {
        this.owner = owner;
        this.apkUrl = apkUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int len = apkUrl.length();
        String sub3 = apkUrl.substring(len - 3);
        if (sub3.equalsIgnoreCase("apk")) {
            ApkDownloader dmgr = new ApkDownloader(owner.activity,
                    apkUrl);
            dmgr.startDownload();
        } else {
            owner.openUrl(apkUrl);
        }
    }
}
