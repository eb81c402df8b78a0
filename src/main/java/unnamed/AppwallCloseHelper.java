/*
 * Holds the appwall activity it is given in a public field and logs once at construction.
 */
package unnamed;

import com.qq.e.appwall.AppwallActivity;

public final class AppwallCloseHelper {

	public AppwallActivity activity;

	public AppwallCloseHelper(AppwallActivity appwallactivity) {
		AdLog.logWithTag("closehandler:", "init");
		activity = appwallactivity;
	}
}
