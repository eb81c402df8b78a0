package unnamed;

public final class AdSlot {
	public static int positionId = 0;
}
