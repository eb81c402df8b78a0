/*
 * Mutable state of one wall download: its url, package, system download id, notice id, pings and
 * progress flags.
 */
package unnamed;

public final class AppwallDownloadTask {
 public String downloadErrorPing;
 public String url;
 public Long downloadId;
 public String pkgName;
 public String downloadedPing;
 public String downloadPing;
 public int notifyId;
 public boolean handled;
 public boolean done;
 public boolean pendingStart;
}
