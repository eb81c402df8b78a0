/*
 * Holds the account app id as a public, writable static string.
 */
package unnamed;

public final class AdAccount {
	public static String appId = "100000000";
}
