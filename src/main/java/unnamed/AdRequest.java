/*
 * Carries a public refresh interval, which starts at -1.
 */
package unnamed;

public final class AdRequest {
	public int refreshInterval = -1;
}
