/*
 * Immutable ad slot dimensions and type code. The fixed 320x50 banner is the only preset, and the
 * public no-argument form leaves width and height at 0 and type null.
 */
package unnamed;

public final class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize(320, 50, "mb");
	private int width;
	private int height;
	private String type;

	public AdSize() {
	}

	private AdSize(int width, int height, String type) {
		this.width = width;
		this.height = height;
		this.type = type;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	public final String getType() {
		return this.type;
	}
}
